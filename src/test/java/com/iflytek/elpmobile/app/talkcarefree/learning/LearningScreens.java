/*
 * Renders a window's decor view into an ARGB bitmap and writes it as a PNG under target/screens.
 * The Activity overload passes its decor view to the View overload.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an Activity shows as target/screens/NAME.png (tests run with GraphicsMode NATIVE).
 */
public final class LearningScreens {

    public static void save(Activity activity, String name) throws IOException {
        save(activity.getWindow().getDecorView(), name);
    }

    /** Saves a window's decor view, e.g. a dialog's. */
    public static void save(View root, String name) throws IOException {
        // lay out what changed since the last frame
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        // Measuring at the current size and laying out at the current bounds applies pending
        // changes without moving or resizing the view.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        // A view that was never laid out has size 0, and createBitmap rejects that. Each side is
        // therefore at least 1, which gives a 1x1 picture in that case.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs creates the directory when it is missing and does nothing when it exists.
        dir.mkdirs();
        // An existing picture of the same name is overwritten.
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
