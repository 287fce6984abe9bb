// Stand-in for the runtime library anywheresoftware.b4a: loads a layout and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static boolean portrait = true;

	/** No auto-scale is applied here: the script's sizes use the scale handed to it. */
	public static void setScaleRate(double rate) {
	}

	public static boolean isPortrait() {
		return portrait;
	}

	/**
	 * Shows the layout resource of that name in the activity, maps its views by android:tag, raises
	 * "<tag>_Click" on ba for each view whose module has that sub, then runs the layout's script
	 * LS_<name>.LS_general with the screen's size and density.
	 */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> LoadLayout(BA ba, Activity activity, String name) throws Exception {
		String pkg = activity.getPackageName();
		activity.setContentView(activity.getResources().getIdentifier(name, "layout", pkg));
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addTagged(ba, activity.findViewById(android.R.id.content), views);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		Class.forName(pkg + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, dm.widthPixels, dm.heightPixels, dm.density);
		return views;
	}

	private static void addTagged(final BA ba, View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getTag() != null) {
			final String tag = v.getTag().toString();
			views.put(tag, new ViewWrapperAndAnchor(v));
			if (ba.htSubs.containsKey(tag + "_click"))
				v.setOnClickListener(clicked -> ba.raiseEvent(clicked, tag + "_click"));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addTagged(ba, ((ViewGroup) v).getChildAt(i), views);
	}

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper vw;

		public ViewWrapperAndAnchor(View view) {
			vw = new ViewWrapper(view);
		}
	}

	/** Position and size of a view in its AbsoluteLayout parent, in pixels. */
	public static class ViewWrapper {
		private final View view;

		ViewWrapper(View view) {
			this.view = view;
		}

		public View getObject() {
			return view;
		}

		private AbsoluteLayout.LayoutParams lp() {
			return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		}

		private void set(AbsoluteLayout.LayoutParams lp) {
			view.setLayoutParams(lp);
		}

		public int getLeft() { return lp().x; }
		public int getTop() { return lp().y; }
		public int getWidth() { return lp().width; }
		public int getHeight() { return lp().height; }
		public void setLeft(int v) { AbsoluteLayout.LayoutParams lp = lp(); lp.x = v; set(lp); }
		public void setTop(int v) { AbsoluteLayout.LayoutParams lp = lp(); lp.y = v; set(lp); }
		public void setWidth(int v) { AbsoluteLayout.LayoutParams lp = lp(); lp.width = v; set(lp); }
		public void setHeight(int v) { AbsoluteLayout.LayoutParams lp = lp(); lp.height = v; set(lp); }
	}
}
