package com.caldetro.sanqu.crowfunding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (`mvn -q test -Dtest=StartApp`): the stub server, then the app as its host runs it, through
 * its manifest (the Application, then the launcher Activity). When the first screen's requests have
 * come back it writes the screen to target/start.png and prints the texts shown on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/start.png: " + texts(screen));
    }

    /** Starts the launcher Activity and waits until the server has had no request for a second. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = start(Class.forName(name).asSubclass(Activity.class), main);
        int answered = -1;
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 1000; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answered != server.answered()) {
                answered = server.answered();
                quietSince = System.currentTimeMillis();
            }
        }
        return activity;
    }
}
