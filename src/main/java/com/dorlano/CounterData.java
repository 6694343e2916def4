/*
 * Holds mutable state for one counter: a color index, several timestamps and accumulated durations
 * as longs, and two optional string maps. Every accessor stores or returns its field with no
 * checks and no derived values, so callers keep the times consistent themselves. All numbers start
 * at zero.
 */
package com.dorlano;

import java.util.HashMap;

public final class CounterData {
	/**
	 * No range check is made; callers must keep it valid for whatever table they index with it.
	 */
	private int colorIndex = 0;
	private long startTime = 0;
	private long pauseStartTime = 0;
	private long resumeTime = 0;
	private long playTime = 0;
	private long pausedTotalTime = 0;
	/**
	 * Null until setDescEn is called.
	 */
	private HashMap<String,String> descEn;
	/**
	 * Null until setDescEs is called.
	 */
	private HashMap<String,String> descEs;
	public final int getColorIndex() {
		return this.colorIndex;
	}
	public final void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}
	public final long getStartTime() {
		return this.startTime;
	}
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public final long getPauseStartTime() {
		return this.pauseStartTime;
	}
	public final void setPauseStartTime(long pauseStartTime) {
		this.pauseStartTime = pauseStartTime;
	}
	public final long getResumeTime() {
		return this.resumeTime;
	}
	public final void setResumeTime(long resumeTime) {
		this.resumeTime = resumeTime;
	}
	public final long getPlayTime() {
		return this.playTime;
	}
	public final void setPlayTime(long playTime) {
		this.playTime = playTime;
	}
	public final long getPausedTotalTime() {
		return this.pausedTotalTime;
	}
	public final void setPausedTotalTime(long pausedTotalTime) {
		this.pausedTotalTime = pausedTotalTime;
	}
	/**
	 * Returns the stored map itself, so edits made through the result change this object's data.
	 */
	public final HashMap<String,String> getDescEn() {
		return descEn;
	}
	/**
	 * Stores the caller's reference rather than a copy, so later changes to that map show up here
	 * too.
	 */
	public final void setDescEn(HashMap<String,String> descEn) {
		this.descEn = descEn;
	}
	public final HashMap<String,String> getDescEs() {
		return descEs;
	}
	public final void setDescEs(HashMap<String,String> descEs) {
		this.descEs = descEs;
	}
}
