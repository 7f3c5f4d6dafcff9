package com.fenrivel.base.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders windows to PNG under Robolectric. Needs @GraphicsMode(GraphicsMode.Mode.NATIVE) on the test class
 * (in the legacy mode draw() records nothing and the bitmap stays transparent).
 */
public final class Screenshots {
    private Screenshots() {}

    /** Draws a laid-out view (e.g. a window's decor view) into a new ARGB bitmap. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The activity's window with each dialog on top, placed by its gravity and dimmed behind as Android would. */
    public static Bitmap screen(Activity activity, Dialog... dialogs) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = draw(decor);
        Canvas canvas = new Canvas(screen);
        Rect display = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        for (Dialog dialog : dialogs) {
            Window window = dialog.getWindow();
            View dialogDecor = window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            Rect where = new Rect();
            Gravity.apply(lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity,
                    dialogDecor.getWidth(), dialogDecor.getHeight(), display, lp.x, lp.y, where);
            canvas.drawBitmap(draw(dialogDecor), where.left, where.top, null);
        }
        return screen;
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed: " + file);
        }
        return file;
    }
}
