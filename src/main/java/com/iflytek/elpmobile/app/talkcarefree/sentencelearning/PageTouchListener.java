/*
 * Turns touches on the canvas into tile moves and keeps the drag state in page fields. A press
 * selects the first canvas tile under the finger. Moving 10 px or more drags that tile, and a drag
 * that lifts its top above the canvas moves it into the answer. A press released without dragging
 * also moves the tile into the answer.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

class PageTouchListener implements View.OnTouchListener {
    final SentenceLearningPage page;

    PageTouchListener(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page.placedTiles == null)
            return false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap: a tile was pressed but the finger never passed the 10 px threshold.
            if (page.draggedTile != null && !page.dragged) {
                page.moveToUnplaced(page.draggedTile);
                page.canvasView.invalidate();
            }

            page.draggedTile = null;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // If no tile is hit, the method returns false, and Android then delivers no further
            // MOVE or UP events for this gesture.
            int x = (int) event.getX();
            int y = (int) event.getY();
            Iterator it = page.placedTiles.iterator();
            while (it.hasNext()) {
                SentenceBubble tile = (SentenceBubble) it.next();
                if (tile.getBounds().contains(x, y)) {
                    page.draggedTile = tile;
                    page.dragStartX = x;
                    page.dragStartY = y;
                    page.dragged = false;
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (page.draggedTile != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                float dx = x - page.dragStartX;
                float dy = y - page.dragStartY;
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                // Jitter under 10 px is consumed without moving the tile. dragStart stays at the
                // press point until the threshold is passed, so the distance is measured from
                // there.
                if (dist < 10) {
                    return true;
                }

                page.dragged = true;
                // Moves the tile by the delta since the last handled point, then advances
                // dragStart so each move is incremental. For example, start (100,200) and finger
                // (115,200) move the tile 15 px right.
                page.draggedTile.moveWithin(x - page.dragStartX, y - page.dragStartY, page.canvasBounds);
                if (page.isAboveCanvas(page.draggedTile)) {
                    page.moveToUnplaced(page.draggedTile);
                    page.draggedTile = null;
                } else {
                    page.dragStartX = x;
                    page.dragStartY = y;
                }

                page.canvasView.invalidate();
                return true;
            }
        }

        return false;
    }
}
