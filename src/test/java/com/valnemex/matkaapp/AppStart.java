package com.valnemex.matkaapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ganesh567.R;
import com.valnemex.matkaapp.activityclass.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (left out of the test run): launches the app under Robolectric against the
 * server stand-in, waits for the dashboard, prints its texts and draws it to target/dashboard.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        RecyclerView markets = activity.findViewById(R.id.recyclerView);
        ViewPager banners = activity.findViewById(R.id.viewPager);
        waitFor(() -> markets.getChildCount() > 0 && banners.getChildCount() > 0
                && ((ImageView) banners.getChildAt(0)).getDrawable() != null);
        View root = activity.getWindow().getDecorView();
        System.out.println("Dashboard, from the stand-in at " + server.baseUrl() + ":\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/dashboard.png");
    }
}
