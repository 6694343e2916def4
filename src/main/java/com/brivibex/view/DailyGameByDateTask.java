package com.brivibex.view;

import android.os.AsyncTask;

final class DailyGameByDateTask extends AsyncTask<Object, Object, Object> {

  final DailyGameByDate game;
  String date;

  public DailyGameByDateTask(DailyGameByDate d, String date) {
    this.game = d;
    this.date = date;
  }
  
    // This is perfomed on the UI thread.
    @Override
    protected final void onPreExecute() 
    {
        super.onPreExecute();
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        // The loading work runs on this background thread; its messages go to the UI thread.
        new DailySoupLoader(this).run();
        return null;
    }

    // This is perfomed on the UI thread.
    @Override
    protected final void onPostExecute(Object result) 
    {     
        // game.loadingDialog must be set before this task runs.
        game.loadingDialog.dismiss();
        game.finish();
       
    }
    
}
