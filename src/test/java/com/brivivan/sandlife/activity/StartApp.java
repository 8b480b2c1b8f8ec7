package com.brivivan.sandlife.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.StartAppActivity;
import com.brivivan.sandlife.activity.view.activity.WelcomeViewpagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The app's start, for a look at it (README): the backend stand-in, then the launcher under
 * Robolectric, on a first run through the welcome pages (agreeing to the privacy notice and tapping
 * the last page), to the main screen's home tab as the stand-in's replies fill it, past its guide. It prints the
 * texts on screen and writes target/start.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ScreenBackend.likeAPhone();
        // The backend stand-in, on a free loopback port; the app's addresses point at it.
        BackendServer backend = new BackendServer().start(0);
        Protocol.setHost(backend.base());
        try {
            show();
        } finally {
            // Stopping in finally frees the port even when show throws.
            backend.stop();
        }
    }

    private static void show() throws Exception {
        StartAppActivity launcher = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Only a first run goes to the welcome pages. On a later run the launcher's own next
        // intent builds the main screen.
        if (next.getComponent().getClassName().equals(WelcomeViewpagerActivity.class.getName())) {
            WelcomeViewpagerActivity welcome = Robolectric.buildActivity(WelcomeViewpagerActivity.class, next).setup().get();
            // The privacy notice is agreed to before the pages are turned.
            welcome.findViewById(R.id.btn_agree).performClick();
            ViewPager pager = welcome.findViewById(R.id.welcome_viewpager);
            // Jumps without animation to page index 2, the last page. The idle lets the pager lay
            // out that page before its children are looked at.
            pager.setCurrentItem(2, false);
            idle();
            // Which child holds the shown page isn't tied to its index, so every child with a
            // click listener is tapped.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).hasOnClickListeners()) {
                    pager.getChildAt(i).performClick();
                }
            }
            // The welcome screen's next intent replaces the launcher's for building the main
            // screen.
            next = shadowOf(welcome).getNextStartedActivity();
        }
        SlidingActivity home = Robolectric.buildActivity(SlidingActivity.class, next).setup().get();
        // Replies arrive on Volley's threads and are handed to the main looper.
        for (int i = 0; i < 50; i++) {
            // 50 rounds of 100 ms give the replies about 5 seconds. A reply arriving later is
            // missing from both the printout and the picture.
            Thread.sleep(100);
            idle();
        }

        // The first run's guide over the home tab goes with a tap on 我知道了, as a user does.
        View guide = home.findViewById(R.id.ll_guide_01);
        // The guide appears only on a first run, so it may be absent or hidden.
        if (guide != null && guide.isShown()) {
            guide.performClick();
        }
        View decor = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        printTexts(decor);
        // Lay the screen out at the display's size as the replies left it, then draw it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        // The width and height come from setup's layout. Measuring EXACTLY at that size re-lays
        // the views that the replies changed, without resizing the screen.
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        File png = new File("target/start.png");
        // Creates target/ if it doesn't exist yet, so the write doesn't fail.
        png.getParentFile().mkdirs();
        // ARGB_8888 takes 4 bytes a pixel. At 360x640dp and xxhdpi (3x) that is 1080x1920, about
        // 8.3 MB, if the decor fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, including replies that Volley has
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and whitespace-only texts print nothing.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
