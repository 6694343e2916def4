package com.dorlano;

import java.util.HashMap;

/**
 * Plain value holder with no checks. Numbers start at 0, the maps start null, and the setters keep
 * the caller's map rather than copying it.
 */
public final class CounterData {
	private int count = 0;
	private long startTime = 0;
	private long endTime = 0;
	private long duration = 0;
	private long lastTime = 0;
	private long elapsed = 0;
	/**
	 * Null until setParams is called.
	 */
	private HashMap<String,String> params;
	/**
	 * Null until setExtras is called.
	 */
	private HashMap<String,String> extras;
	public final int getCount() {
		return this.count;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final long getStartTime() {
		return this.startTime;
	}
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public final long getEndTime() {
		return this.endTime;
	}
	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public final long getDuration() {
		return this.duration;
	}
	public final void setDuration(long duration) {
		this.duration = duration;
	}
	public final long getLastTime() {
		return this.lastTime;
	}
	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	public final long getElapsed() {
		return this.elapsed;
	}
	public final void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}
	public final HashMap<String,String> getParams() {
		return params;
	}
	public final void setParams(HashMap<String,String> params) {
		this.params = params;
	}
	public final HashMap<String,String> getExtras() {
		return extras;
	}
	public final void setExtras(HashMap<String,String> extras) {
		this.extras = extras;
	}
}
