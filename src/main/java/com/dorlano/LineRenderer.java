/*
 * Turns word placements given as grid cells into pixel line segments on a canvas. Cell indices
 * become pixels through scale and offset, and drawSegment shifts the end points by the line's
 * direction, using one offset table for the "LOW" quality and another for every other value.
 * drawConnections clears the canvas and redraws every found placement. Segments that are neither
 * straight nor diagonal redraw the last cached segment instead.
 */
package com.dorlano;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.brivibex.data.WordCursor;
import com.brivibex.state.GameBoard;

public final class LineRenderer {
	/**
	 * Defaults to 0 until resetOffset sets 10; toGridIndex and computeCoord are inverses only
	 * while they share the same offset and scale.
	 */
	private float offset;
	private float scale;
    private String quality;
    /**
     * Pixel end points of the last segment drawn with updateCache true; they start at 0, so a
     * fallback before any cached draw gives a zero-length line at the origin.
     */
    private float lastX1=0;
    private float lastY1=0;
    private float lastX2=0;
    private float lastY2=0;
	
	public final void resetOffset() {
		offset = 10;
	}
	public final float getScale() {
		return scale;
	}
	public final void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * Maps a pixel to a cell: with offset 10 and scale 40, coord 106 gives floor(96 / 40) = 2.
	 */
	public final float toGridIndex(float coord) {
		return (float) Math.floor((coord - offset) / scale);
	}
	/**
	 * Maps a cell to a pixel plus a sub-cell shift: index 2.5 with px -4 at scale 40 and offset 10
	 * gives 100 - 4 + 10 = 106.
	 */
	private float computeCoord(float coordIndex, float px) {
		return ((scale * coordIndex) + px) + offset;
	}
	public final void drawSegment(float x, float y, float endX, float endY,
            Canvas canvas, Paint paint, boolean updateCache) {
        // Pixel offsets added to each end point, depending on the line's direction
        float offsetX1;
        float offsetY1=0;
        float offsetX2;
        float offsetY2=0;
        
        // Compared with equals, so quality must be set before drawing; any value other than "LOW"
        // takes the second table.
        if(quality.equals("LOW")) {
	        // Of each pair of checks only one fires, since shifting both ends keeps their order.
	        // An axis whose ends differ moves both ends half a cell, so x from 2 to 5 becomes 2.5
	        // to 5.5, while equal ends stay put.
	        if (x > endX) {
	            x += 0.5f + 0;
	            endX += 0.5f + 0;
	        }
	        if (endX > x) {
	            endX += 0.5f + 0;
	            x += 0.5f + 0;
	        }
	        if (y > endY) {
	            y += 0.5f + 0;
	            endY += 0.5f + 0;
	        }
	        if (endY > y) {
	            endY += 0.5f + 0;
	            y += 0.5f + 0;
	        }
	        // A single cell gets no axis shift, so only endX moves half a cell to give the line
	        // some length; at scale 40 it starts 14 px right and 16 px down from the cell's
	        // corner.
	        if (x == endX && y == endY) {
                endX += 0.5f;
                offsetX1 = 0 + (scale * 0.35f);
                offsetY1 = 0.4f * scale + 0;
                offsetY2 = 0 + (scale * 0.4f);
                offsetX2 = 0;
            } else if (y == endY) {
	            offsetX1 = 0 - (scale * 0.1f);
	            offsetY1 = 0.4f * scale + 0;
	            offsetY2 = 0 + (scale * 0.4f);
	            offsetX2 = 0;
	        } else if (x == endX) {
	            offsetY1 = 0 - (scale * 0.15f);
	            offsetX1 = 0.35f * scale + 0;
	            offsetX2 = 0 + (scale * 0.35f);
	        } else {
	            // Equal spans on both axes mean a 45 degree diagonal; any other slope is zeroed so
	            // the check below reuses the cached segment.
	            if (Math.abs(endY - y) == Math.abs(endX - x)) {
	                offsetX1 = 0 - (scale * 0.15f);
	                offsetX2 = 0 - (scale * 0.15f);
	            } else {
	                x = 0;
	                y = 0;
	                endX = 0;
	                endY = 0;
	                offsetX1 = 0;
	                offsetX2 = 0;
	            }
	        }
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        // Alpha is set after drawConnections sets the color, so it overrides the alpha in that
	        // ARGB value.
	        paint.setAlpha(140);
	        
        	// All four are zero only after the zeroing above, because ends that differ on an axis
        	// were shifted by 0.5 and a single cell gets endX + 0.5.
        	if(x==0&&y==0&&endX==0&&endY==0){
        		canvas.drawLine(lastX1, lastY1, lastX2, lastY2, paint);
        	} else {
	            float startPx = computeCoord(x, offsetX1);
	            float startPy = computeCoord(y, offsetY1);
	            float endPx = computeCoord(endX, offsetX2);
	            float endPy = computeCoord(endY, offsetY2);
	            canvas.drawLine(startPx, startPy, endPx, endPy, paint);
	            // Save last connection coords if required!
	            if(updateCache) {
	            	lastX1=startPx;
	            	lastY1=startPy;
	            	lastX2=endPx;
	            	lastY2=endPy;
	            }
        	}
        }
        else {
	        // Same shift rule as the LOW branch; only the sub-cell offsets differ, so a horizontal
	        // line sits 0.55 of a cell down, 22 px at scale 40, with no x offset.
	        if (x > endX) {
	            x += 0.5f + 0;
	            endX += 0.5f + 0;
	        }
	        if (endX > x) {
	            endX += 0.5f + 0;
	            x += 0.5f + 0;
	        }
	        if (y > endY) {
	            y += 0.5f + 0;
	            endY += 0.5f + 0;
	        }
	        if (endY > y) {
	            endY += 0.5f + 0;
	            y += 0.5f + 0;
	        }
	        if (x == endX && y == endY) {
	            endX += 0.5f;
	            offsetX1 = 0 + (scale * 0.425f);
	            offsetY1 = 0.55f * scale + 0;
	            offsetY2 = 0 + (scale * 0.55f);
	            offsetX2 = 0;
	        } else if (y == endY) {
	            offsetY1 = 0.55f * scale + 0;
	            offsetY2 = 0 + (scale * 0.55f);
	            offsetX1 = 0;
	            offsetX2 = 0;
	        } else if (x == endX) {
	            // offsetY1 stays 0 here, so only the end point moves slightly down.
	            offsetY2 = 0 + (scale * 0.075f);
	            offsetX1 = 0.46f * scale + 0;
	            offsetX2 = 0 + (scale * 0.46f);
	        } else {
	            if (Math.abs(endY - y) == Math.abs(endX - x)) {
	                offsetY1 = 0 + (scale * 0.06f);
	                offsetY2 = 0 + (scale * 0.06f);
	                offsetX1 = 0 - (scale * 0.05f);
	                offsetX2 = 0 - (scale * 0.05f);
	            } else {
	                x = 0;
	                y = 0;
	                endX = 0;
	                endY = 0;
	                offsetX1 = 0;
	                offsetX2 = 0;
	            }
	        }
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setAlpha(140);
	        
        	if(x==0&&y==0&&endX==0&&endY==0){
        		canvas.drawLine(lastX1, lastY1, lastX2, lastY2, paint);
        	} else {
	            float startPx = computeCoord(x, offsetX1);
	            float startPy = computeCoord(y, offsetY1);
	            float endPx = computeCoord(endX, offsetX2);
	            float endPy = computeCoord(endY, offsetY2);
	            canvas.drawLine(startPx, startPy, endPx, endPy, paint);
	            // Save last connection coords if required!
	            if(updateCache) {
	            	lastX1=startPx;
	            	lastY1=startPy;
	            	lastX2=endPx;
	            	lastY2=endPy;
	            }
        	}    
        }
    }
	public final void drawConnections(GameBoard gameBoard, Canvas foundCanvas,
			Paint linePaint) {
		// CLEAR mode erases to transparent, so each call redraws from an empty canvas instead of
		// over earlier lines.
		foundCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

		for (WordCursor cursor : gameBoard.getBuilder().getPlacements()) {
			if (cursor.isFound()) {
				// getColor() is used directly as the ARGB color.
				linePaint.setColor(cursor.getColor());

				float x1 = cursor.getStartX();
				float y1 = cursor.getStartY();
				float x2 = cursor.getEndX();
				float y2 = cursor.getEndY();

				// Passing false leaves the cached segment as it was, so these redraws never
				// replace it.
				drawSegment(x1, y1, x2, y2, foundCanvas, linePaint, false);
			}
		}
		
	}
	public final void setQuality(String quality) {
		this.quality=quality;
	}
}
