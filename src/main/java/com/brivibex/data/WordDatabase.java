/*
 * Picks random words for puzzles, either from an SQLite word database or from an in-memory word
 * list. The context constructors copy the bundled database asset into the app's files directory
 * and open that copy directly, so queries run on the private database field rather than on a
 * helper-managed database, which is why onCreate and onUpgrade stay empty. pickWord reads a
 * pattern and length bounds from a WordCursor and writes the chosen word back into it, and
 * closeDatabase closes the copied file.
 */
package com.brivibex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class WordDatabase extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private String[] words;
    private static String databaseName = "bbdd.db";
    private String category;

    public WordDatabase(Context context, String[] words) {
        super(context, "bbdd", null, 1);
        this.words = words;
    }

    public WordDatabase(Context context) {
        super(context, "bbdd", null, 1);
        byte buffer[] = new byte[1024];
        String databasePath = context.getFilesDir() + databaseName;
        // Both streams are closed whether or not the copy completes.
        try (InputStream input = context.getAssets().open(databaseName);
                OutputStream output = new FileOutputStream(databasePath)) {
            while (true) {
                // read returns -1 at end of stream, and any length of 0 or less ends the copy.
                int len = input.read(buffer);
                if (len > 0){
                    output.write(buffer, 0, len);
                }
                else{
                    break;
                }
            }
        } catch (IOException e) {
            // A failed copy is only logged; the open below still runs on whatever file is at that
            // path.
            e.printStackTrace();
        }
        database = SQLiteDatabase.openDatabase(context.getFilesDir() + databaseName, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    
    public WordDatabase(Context context, String category) {
        // The asset copy and open happen before category is set; a null category later limits
        // queries to rows whose CATEGORY is null.
        this(context);
        this.category = category;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqliteDatabase) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion,
            int newVersion) {
    }

    /**
     * The cursor's word is an SQL LIKE pattern, and the length bounds run from getMinLength() to
     * getMaxLength(). On a match, the word becomes the picked word, both bounds are set to its
     * length, and true is returned.
     */
    public final boolean pickWord(WordCursor cursor, String dictionary) {

        boolean match = false;
        if (dictionary.startsWith("FIXED_GAME")) {
            // Turn the SQL LIKE pattern into a regular expression
            String regexCorrect = cursor.getWord().replace("_", ".");
            // For example "C_T%" becomes "C.T.*", which matches "CAT" and "COTTON"; on a miss the
            // cursor keeps this regex as its word.
            regexCorrect = regexCorrect.replace("%", ".*");
            cursor.setWord(regexCorrect);
            for (int i = 0; i < words.length; i++) {
                if (!match) {
                    if (!cursor.getWord().equals(words[i]) && words[i].matches(cursor.getWord())
                            && !words[i].equals("WORD_FOUND")
                            && (words[i].length() >= cursor.getMinLength())
                            && words[i].length() <= cursor.getMaxLength()) {
                        cursor.setWord(words[i]);
                        cursor.setMinLength(words[i].length());
                        cursor.setMaxLength(words[i].length());
                        // Marks the entry used in the caller's own array, so later calls skip it;
                        // the loop keeps going, but the match flag stops further picks.
                        words[i] = "WORD_FOUND";
                        match = true;
                    }
                }
            }
        } else {
        	
        	String categoryCondition;
            String[] queryArgs;
            if (category != null){
                categoryCondition = " AND CATEGORY LIKE ?";
                queryArgs = new String[] { cursor.getWord(), category };
            }
            else {
                categoryCondition = " AND CATEGORY IS NULL";
                queryArgs = new String[] { cursor.getWord() };
            }
            
            // The word pattern and category are bound as arguments, while the table name and
            // bounds are spliced in; ORDER BY RANDOM() LIMIT 1 returns one random qualifying row.
            String query = "SELECT WORD FROM " + dictionary + " WHERE WORD LIKE ?"
                    + " AND LENGTH(WORD) BETWEEN " + 
            		cursor.getMinLength() + " AND " + cursor.getMaxLength() + categoryCondition 
            		+ " ORDER BY RANDOM() LIMIT 1;";
            Cursor dbCursor = database.rawQuery(query, queryArgs);
            if (dbCursor.moveToFirst()) {
                dbCursor.moveToFirst();
                cursor.setWord(dbCursor.getString(0));
                cursor.setMinLength(dbCursor.getString(0).length());
                cursor.setMaxLength(dbCursor.getString(0).length());
                match = true;
            }
            dbCursor.close();
        }
        return match;
    }

    public final void closeDatabase() {
        database.close();
    }
}
