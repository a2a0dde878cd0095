package stub.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellaza.tiantianle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's host (see README): starts the API stand-in, launches the activity that the
 * manifest names as the launcher, lets the replies arrive, then prints each tab's texts and
 * writes a PNG of it to target/start/. Run by surefire only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private static final int[] TABS = { R.id.tab_home, R.id.tab_hall, R.id.tab_open,
			R.id.tab_user };

	@Test
	public void start() throws Exception {
		Host.startApi();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class
				.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		Host.settle(3000);
		for (int tab = 0; tab < TABS.length; tab++) {
			activity.findViewById(TABS[tab]).performClick();
			Host.settle(1500);
			System.out.println("==== " + main.getSimpleName() + ", tab " + tab + " ====");
			System.out.print(Host.texts(activity.getWindow().getDecorView()));
			File png = new File("target/start/tab" + tab + ".png");
			Host.png(activity, png);
			System.out.println("(picture: " + png.getPath() + ")");
		}
	}
}
