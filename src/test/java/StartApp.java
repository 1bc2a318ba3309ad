/*
 * Launches the app under Robolectric from the launcher intent, after installing Play services as
 * an enabled package. It follows each activity the current one starts until none is started. It
 * then renders the top activity's view tree into a PNG of coloured boxes, outlines and texts, and
 * prints the activity name, the texts and the file path.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdator.android.stickers.EntryActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, the way a launcher does: `mvn -B test -Dtest=StartApp`.
 * The host's part is only a device with Play services and the launcher's intent; the app's
 * activities then hand on to each other, and the screen on top is printed with a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), EntryActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity top = null;
        // An intent without a component, such as an implicit one, ends the chain because there is
        // no class to build.
        while (intent != null && intent.getComponent() != null) {
            top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs work posted to the main thread during setup, so a start made from posted code
            // is seen as well.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(top).getNextStartedActivity();
        }
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // BufferedImage rejects zero sizes, which a decor view that was never laid out would
        // report, so each side is at least 1.
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        draw(root, graphics, 0, 0, texts);
        File png = new File("target/start-screen.png");
        ImageIO.write(image, "png", png);
        System.out.println("Activity: " + top.getClass().getName());
        System.out.println("Texts: " + texts);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Each shown view as its bounds, background colour and text. */
    private static void draw(View view, Graphics2D graphics, int left, int top, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        left += view.getLeft();
        top += view.getTop();
        // getCurrent resolves a state-dependent drawable to the one now shown, so a selector's
        // colour can be read.
        Drawable background = view.getBackground() == null ? null : view.getBackground().getCurrent();
        if (background instanceof ColorDrawable || background instanceof GradientDrawable) {
            // The true flag keeps the alpha byte of the Android ARGB int.
            graphics.setColor(new Color(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                    : ((GradientDrawable) background).getColor().getDefaultColor(), true));
            graphics.fillRect(left, top, view.getWidth(), view.getHeight());
        }
        graphics.setColor(Color.GRAY);
        // One pixel is taken off each side so the outline lies within the view's bounds.
        graphics.drawRect(left, top, view.getWidth() - 1, view.getHeight() - 1);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            graphics.setColor(new Color(((TextView) view).getCurrentTextColor(), true));
            // The text is drawn 4 pixels in from the left, with its baseline 5 pixels below the
            // view's vertical centre.
            graphics.drawString(text, left + 4, top + view.getHeight() / 2 + 5);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Child positions are relative to the parent's scrolled content, so the scroll is
                // subtracted: a parent at 10 scrolled by 30 puts a child with left 50 at 10 - 30 +
                // 50 = 30.
                draw(group.getChildAt(i), graphics, left - view.getScrollX(), top - view.getScrollY(), texts);
            }
        }
    }
}
