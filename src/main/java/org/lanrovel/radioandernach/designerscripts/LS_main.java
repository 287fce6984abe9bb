/*
 * Sizes and positions the named views of one screen from the parent's width, height and a scale
 * factor, writing left, top, width and height onto each view it fetches from the map by key. It
 * first gives fixed scaled sizes to the player buttons, tabs and action buttons. It then branches
 * on LayoutBuilder.isPortrait. Landscape puts the player strip on the right edge and the tab strip
 * beside it; portrait puts the player strip along the bottom and the tab strip above it. Many
 * later values are read back from views placed earlier (mainplayer, ptab, pra, manim, mplay), so
 * the order of statements matters. Every key must be in the map, or views.get returns null and the
 * call throws a NullPointerException.
 */
package org.lanrovel.radioandernach.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Holds only the one static layout routine and keeps no state of its own.
 */
public class LS_main 
{
/**
 * Each constant is in design units that scale turns into pixels, so with scale 2.0 a 48-unit
 * button becomes 96 pixels; width and height are used as pixels directly, and each (int) cast
 * drops the fraction.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
views.get("ptitle").vw.setTop((int)((0)));
// Only the title's top and height are fixed here; its left and width depend on orientation and are
// set in the branches.
views.get("ptitle").vw.setHeight((int)((30.0 * scale) - (0)));
// Play, stop and pause are sized before the branch because the branches center them using getWidth
// and getHeight, which must already hold 60 units.
views.get("mplay").vw.setWidth((int)((60.0 * scale)));
views.get("mplay").vw.setHeight((int)((60.0 * scale)));
views.get("mstop").vw.setWidth((int)((60.0 * scale)));
views.get("mstop").vw.setHeight((int)((60.0 * scale)));
views.get("mpause").vw.setWidth((int)((60.0 * scale)));
views.get("mpause").vw.setHeight((int)((60.0 * scale)));
// 48 units is the common button size; the tab offsets of 0, 48, 96, 144 and 192 used later are
// multiples of it, so the five tabs fill a 240-unit strip exactly.
views.get("mexit").vw.setWidth((int)((48.0 * scale)));
views.get("mexit").vw.setHeight((int)((48.0 * scale)));
views.get("mlock").vw.setWidth((int)((48.0 * scale)));
views.get("mlock").vw.setHeight((int)((48.0 * scale)));
views.get("btnpwa").vw.setWidth((int)((48.0 * scale)));
views.get("btnpwa").vw.setHeight((int)((48.0 * scale)));
views.get("btndeletefbmsg").vw.setWidth((int)((48.0 * scale)));
views.get("btndeletefbmsg").vw.setHeight((int)((48.0 * scale)));
views.get("btnfbaddaudio").vw.setWidth((int)((48.0 * scale)));
views.get("btnfbaddaudio").vw.setHeight((int)((48.0 * scale)));
views.get("btnfbaddimage").vw.setWidth((int)((48.0 * scale)));
views.get("btnfbaddimage").vw.setHeight((int)((48.0 * scale)));
views.get("btnfbdelatt").vw.setWidth((int)((48.0 * scale)));
views.get("btnfbdelatt").vw.setHeight((int)((48.0 * scale)));
views.get("btnfbsend").vw.setWidth((int)((48.0 * scale)));
views.get("btnfbsend").vw.setHeight((int)((48.0 * scale)));
views.get("btnrecaudio").vw.setWidth((int)((48.0 * scale)));
views.get("btnrecaudio").vw.setHeight((int)((48.0 * scale)));
views.get("btntakepicture").vw.setWidth((int)((48.0 * scale)));
views.get("btntakepicture").vw.setHeight((int)((48.0 * scale)));
views.get("btnfbshowatt").vw.setWidth((int)((48.0 * scale)));
views.get("btnfbshowatt").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetaddaudio").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetaddimage").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetdelatt").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetdeltext").vw.setWidth((int)((48.0 * scale)));
views.get("btngreethearseeatt").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetrecord").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetsend").vw.setWidth((int)((48.0 * scale)));
views.get("btngreettakephoto").vw.setWidth((int)((48.0 * scale)));
views.get("btngreetaddaudio").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetaddimage").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetdelatt").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetdeltext").vw.setHeight((int)((48.0 * scale)));
views.get("btngreethearseeatt").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetrecord").vw.setHeight((int)((48.0 * scale)));
views.get("btngreetsend").vw.setHeight((int)((48.0 * scale)));
views.get("btngreettakephoto").vw.setHeight((int)((48.0 * scale)));
views.get("tabra").vw.setWidth((int)((48.0 * scale)));
views.get("tabra").vw.setHeight((int)((48.0 * scale)));
views.get("tabfb").vw.setWidth((int)((48.0 * scale)));
views.get("tabfb").vw.setHeight((int)((48.0 * scale)));
views.get("tabpref").vw.setWidth((int)((48.0 * scale)));
views.get("tabpref").vw.setHeight((int)((48.0 * scale)));
views.get("tabinfo").vw.setWidth((int)((48.0 * scale)));
views.get("tabinfo").vw.setHeight((int)((48.0 * scale)));
views.get("tabgreet").vw.setWidth((int)((48.0 * scale)));
views.get("tabgreet").vw.setHeight((int)((48.0 * scale)));
views.get("brawww").vw.setWidth((int)((48.0 * scale)));
views.get("brawww").vw.setHeight((int)((48.0 * scale)));
views.get("brafb").vw.setWidth((int)((48.0 * scale)));
views.get("brafb").vw.setHeight((int)((48.0 * scale)));
views.get("braab").vw.setWidth((int)((48.0 * scale)));
views.get("braab").vw.setHeight((int)((48.0 * scale)));
// The text view's height is a tenth of the parent height, for example 192 pixels on a
// 1920-pixel-tall parent.
views.get("wvtext").vw.setLeft((int)((2.0 * scale)));
views.get("wvtext").vw.setTop((int)((2.0 * scale)));
views.get("wvtext").vw.setWidth((int)((1 * width)));
views.get("wvtext").vw.setHeight((int)((0.1 * height)));
views.get("bclosewv").vw.setWidth((int)((48.0 * scale)));
views.get("bclosewv").vw.setHeight((int)((48.0 * scale)));
views.get("bopenbrowser").vw.setWidth((int)((48.0 * scale)));
views.get("bopenbrowser").vw.setHeight((int)((48.0 * scale)));
views.get("bbackwv").vw.setWidth((int)((48.0 * scale)));
views.get("bbackwv").vw.setHeight((int)((48.0 * scale)));
// At 24 units the quality button is half the size of the other buttons; each branch places it next
// to manim.
views.get("bqual").vw.setWidth((int)((24.0 * scale)));
views.get("bqual").vw.setHeight((int)((24.0 * scale)));
// landscape: player bar on the right edge, tab strip vertical beside it
if (!LayoutBuilder.isPortrait()) { 
// The strip is 72 units wide against the right edge; the width expression reduces to 72 * scale.
// With width 1280 and scale 2, left is 1136 and width 144.
views.get("mainplayer").vw.setLeft((int)((1 * width - 72.0 * scale)));
views.get("mainplayer").vw.setWidth((int)((1 * width)-(1 * width - 72.0 * scale)));
views.get("mainplayer").vw.setTop((int)((0)));
views.get("mainplayer").vw.setHeight((int)((1 * height)-(0)));
// ptab sits directly left of mainplayer, is 48 units wide and 240 units tall, and is centered
// vertically. With height 720 and scale 2, top is 120 and height 480.
views.get("ptab").vw.setLeft((int)((views.get("mainplayer").vw.getLeft()) - 48.0 * scale));
views.get("ptab").vw.setWidth((int)((views.get("mainplayer").vw.getLeft())-((views.get("mainplayer").vw.getLeft()) - 48.0 * scale)));
views.get("ptab").vw.setTop((int)((0.5 * height - 120.0 * scale)));
views.get("ptab").vw.setHeight((int)((0.5 * height + 120.0 * scale)-(0.5 * height - 120.0 * scale)));
// Tabs stack top to bottom as pref at 0, ra at 48, info at 96, greet at 144 and fb at 192.
views.get("tabra").vw.setTop((int)((48.0 * scale)));
views.get("tabra").vw.setLeft((int)((0)));
views.get("tabfb").vw.setTop((int)((192.0 * scale)));
views.get("tabfb").vw.setLeft((int)((0)));
views.get("tabinfo").vw.setLeft((int)((0)));
views.get("tabinfo").vw.setTop((int)((96.0 * scale)));
views.get("tabgreet").vw.setLeft((int)((0)));
views.get("tabgreet").vw.setTop((int)((144.0 * scale)));
views.get("tabpref").vw.setLeft((int)((0)));
views.get("tabpref").vw.setTop((int)((0)));
// itab spans the full height in the same column as ptab.
views.get("itab").vw.setTop((int)((0)));
views.get("itab").vw.setHeight((int)((1 * height)-(0)));
views.get("itab").vw.setLeft((int)(views.get("ptab").vw.getLeft()));
views.get("itab").vw.setWidth((int)(views.get("ptab").vw.getWidth()));
// Content panels take all the width to the left of ptab.
views.get("ptitle").vw.setLeft(0);
views.get("ptitle").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
views.get("pra").vw.setLeft(0);
views.get("pra").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
views.get("pra").vw.setTop((int)((0)));
views.get("pra").vw.setHeight((int)((1 * height)-(0)));
views.get("pfeedback").vw.setLeft(0);
views.get("pfeedback").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
// Full height is used only when the parent is taller than 720 units. Otherwise the panel is 720
// units plus a quarter of the height, which is taller than the parent. With scale 2 and height
// 1200, 1440 is not less than 1200, so the height becomes 1440 + 300 = 1740.
if ((720.0 * scale < 1 * height)){ 
views.get("pfeedback").vw.setTop((int)((0)));
views.get("pfeedback").vw.setHeight((int)((1 * height)-(0)));

}else {
views.get("pfeedback").vw.setTop((int)((0)));
views.get("pfeedback").vw.setHeight((int)((720.0 * scale + 0.25 * height)-(0)));
}
views.get("pprefs").vw.setLeft(0);
views.get("pprefs").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
views.get("pprefs").vw.setTop((int)((0)));
// pprefs is one and a half times the parent height.
views.get("pprefs").vw.setHeight((int)((1.5 * height)-(0)));
views.get("pinfo").vw.setLeft(0);
views.get("pinfo").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
views.get("pinfo").vw.setTop((int)((0)));
views.get("pinfo").vw.setHeight((int)((1 * height)-(0)));
views.get("pgreet").vw.setLeft(0);
views.get("pgreet").vw.setWidth((int)(views.get("ptab").vw.getLeft()-(0)));
views.get("pgreet").vw.setTop((int)((0)));
// pgreet's height is 1100 units plus a quarter of the parent height, whatever the parent height
// is.
views.get("pgreet").vw.setHeight((int)((1100.0 * scale + 0.25 * height)-(0)));
// The centers are half of mainplayer's own width and height, not its position on screen. They are
// stored as strings through BA.NumberToString and parsed back with Double.valueOf at each use.
String YCENTER = BA.NumberToString((views.get("mainplayer").vw.getHeight()/2.0));
String XCENTER = BA.NumberToString((views.get("mainplayer").vw.getWidth()/2.0));
// manim is a thin vertical bar in landscape; portrait swaps it to 30 by 8.
views.get("manim").vw.setWidth((int)((8.0 * scale)));
views.get("manim").vw.setHeight((int)((30.0 * scale)));
// Play is centered horizontally and sits above the center by its height plus a quarter gap. With a
// mainplayer height of 720 and scale 2, YCENTER is 360, play is 120 tall, so its top is 360 - 120
// - 30 = 210.
views.get("mplay").vw.setLeft((int)((Double.valueOf(XCENTER)) - (views.get("mplay").vw.getWidth()/2.0)));
views.get("mplay").vw.setTop((int)((Double.valueOf(YCENTER)) - views.get("mplay").vw.getHeight()-(views.get("mplay").vw.getHeight()/4.0)));
views.get("mstop").vw.setLeft((int)(views.get("mplay").vw.getLeft()));
// Stop mirrors play below the center, at 360 + 30 = 390 in the same example, leaving a 60-pixel
// gap that manim fills.
views.get("mstop").vw.setTop((int)((Double.valueOf(YCENTER))+(views.get("mstop").vw.getHeight()/4.0)));
// mlock is centered horizontally, and its top is set equal to its left, so its top margin matches
// its side margin. A width of 144 gives XCENTER 72, left 24 and top 24.
views.get("mlock").vw.setLeft((int)((Double.valueOf(XCENTER)) - 24.0 * scale));
views.get("mlock").vw.setTop((int)views.get("mlock").vw.getLeft());
views.get("mexit").vw.setLeft((int)(views.get("mlock").vw.getLeft()));
// mexit keeps the same left as mlock and mirrors it from the bottom, keeping mlock's top margin as
// its bottom margin.
views.get("mexit").vw.setTop((int)(views.get("mainplayer").vw.getHeight() - 48.0 * scale-views.get("mlock").vw.getTop()));
views.get("manim").vw.setLeft((int)((Double.valueOf(XCENTER)) - 4.0 * scale));
views.get("manim").vw.setTop((int)((Double.valueOf(YCENTER)) - 15.0 * scale));
// bqual sits 26 units left of manim, which is its 24-unit width plus a 2-unit gap, and 3 units
// below manim's top.
views.get("bqual").vw.setLeft((int)(views.get("manim").vw.getLeft() - 26.0 * scale));
views.get("bqual").vw.setTop((int)(views.get("manim").vw.getTop() + 3.0 * scale));
// These three buttons stack upward from pra's lower-right corner, 54 units apart (48 plus a 6-unit
// gap), so pra's height must already be set above.
views.get("brawww").vw.setTop((int)(views.get("pra").vw.getHeight() - 54.0 * scale));
views.get("brafb").vw.setTop((int)(views.get("brawww").vw.getTop() - 54.0 * scale));
views.get("braab").vw.setTop((int)(views.get("brafb").vw.getTop() - 54.0 * scale));
views.get("brawww").vw.setLeft((int)(views.get("pra").vw.getWidth()-views.get("brawww").vw.getWidth() - 6.0 * scale));
views.get("brafb").vw.setLeft((int)(views.get("brawww").vw.getLeft()));
views.get("braab").vw.setLeft((int)(views.get("brafb").vw.getLeft()));
// The web-view buttons start 270 units above pra's bottom; bbackwv sits 108 units below
// bopenbrowser, which skips one 54-unit slot.
views.get("bclosewv").vw.setLeft((int)(views.get("pra").vw.getWidth() - 54.0 * scale));
views.get("bclosewv").vw.setTop((int)(views.get("pra").vw.getHeight() - 270.0 * scale));
views.get("bopenbrowser").vw.setLeft((int)(views.get("bclosewv").vw.getLeft()));
views.get("bopenbrowser").vw.setTop((int)(views.get("bclosewv").vw.getTop() + 54.0 * scale));
views.get("bbackwv").vw.setLeft((int)(views.get("bclosewv").vw.getLeft()));
views.get("bbackwv").vw.setTop((int)(views.get("bopenbrowser").vw.getTop() + 108.0 * scale));
}else {
// portrait: player bar along the bottom, tab strip horizontal above it
views.get("mainplayer").vw.setLeft((int)((0 * width)));
views.get("mainplayer").vw.setWidth((int)((1 * width)-(0 * width)));
// The player strip is 72 units tall at the bottom, and its height expression reduces to 72 *
// scale.
views.get("mainplayer").vw.setTop((int)((1 * height - 72.0 * scale)));
views.get("mainplayer").vw.setHeight((int)((1 * height)-(1 * height - 72.0 * scale)));
// ptab is 240 units wide, centered horizontally and 48 units tall, directly above the player
// strip.
views.get("ptab").vw.setLeft((int)((0.5 * width - 120.0 * scale)));
views.get("ptab").vw.setWidth((int)((0.5 * width + 120.0 * scale)-(0.5 * width - 120.0 * scale)));
views.get("ptab").vw.setTop((int)((views.get("mainplayer").vw.getTop()) - 48.0 * scale));
views.get("ptab").vw.setHeight((int)((views.get("mainplayer").vw.getTop())-((views.get("mainplayer").vw.getTop()) - 48.0 * scale)));
// Left to right the tabs run fb, greet, info, ra, pref, which differs from the landscape order.
views.get("tabra").vw.setLeft((int)((144.0 * scale)));
views.get("tabra").vw.setTop((int)((0)));
views.get("tabfb").vw.setLeft((int)((0)));
views.get("tabfb").vw.setTop((int)((0)));
views.get("tabinfo").vw.setLeft((int)((96.0 * scale)));
views.get("tabinfo").vw.setTop((int)((0)));
views.get("tabgreet").vw.setLeft((int)((48.0 * scale)));
views.get("tabgreet").vw.setTop((int)((0)));
views.get("tabpref").vw.setLeft((int)((192.0 * scale)));
views.get("tabpref").vw.setTop((int)((0)));
views.get("itab").vw.setLeft((int)((0)));
views.get("itab").vw.setWidth((int)((1 * width)-(0)));
// itab spans the full width on ptab's row.
views.get("itab").vw.setTop((int)(views.get("ptab").vw.getTop()));
views.get("itab").vw.setHeight((int)(views.get("ptab").vw.getHeight()));
views.get("ptitle").vw.setLeft(0);
views.get("ptitle").vw.setWidth((int)(1 * width-(0)));
views.get("pra").vw.setLeft(0);
views.get("pra").vw.setWidth((int)(1 * width-(0)));
views.get("pra").vw.setTop((int)((0)));
// Unlike landscape, pra stops at ptab's top, so the tab strip and player stay uncovered.
views.get("pra").vw.setHeight((int)(views.get("ptab").vw.getTop()-(0)));
views.get("pfeedback").vw.setLeft(0);
views.get("pfeedback").vw.setWidth((int)(1 * width-(0)));
if ((720.0 * scale < 1 * height)){ 
views.get("pfeedback").vw.setTop((int)((0)));
// On a tall parent the feedback panel leaves 120 units free at the bottom instead of filling the
// height.
views.get("pfeedback").vw.setHeight((int)((1 * height - 120.0 * scale)-(0)));

}else {
views.get("pfeedback").vw.setTop((int)((0)));
views.get("pfeedback").vw.setHeight((int)((720.0 * scale + 0.25 * height)-(0)));
}
views.get("pinfo").vw.setLeft(0);
views.get("pinfo").vw.setWidth((int)(1 * width-(0)));
views.get("pinfo").vw.setTop((int)((0)));
views.get("pinfo").vw.setHeight((int)((1 * height)-(0)));
views.get("pprefs").vw.setLeft(0);
views.get("pprefs").vw.setWidth((int)(1 * width-(0)));
views.get("pprefs").vw.setTop((int)((0)));
views.get("pprefs").vw.setHeight((int)((1 * height)-(0)));
views.get("pgreet").vw.setLeft(0);
views.get("pgreet").vw.setWidth((int)(1 * width-(0)));
views.get("pgreet").vw.setTop((int)((0)));
views.get("pgreet").vw.setHeight((int)((1100.0 * scale + 0.25 * height)-(0)));
String YCENTER = BA.NumberToString((views.get("mainplayer").vw.getHeight()/2.0));
String XCENTER = BA.NumberToString((views.get("mainplayer").vw.getWidth()/2.0));
views.get("manim").vw.setWidth((int)((30.0 * scale)));
views.get("manim").vw.setHeight((int)((8.0 * scale)));
// Play sits left of center by its width plus a quarter gap, and stop sits right of center by a
// quarter gap, on the same row.
views.get("mplay").vw.setLeft((int)((Double.valueOf(XCENTER)) - views.get("mplay").vw.getWidth()-(views.get("mplay").vw.getWidth()/4.0)));
views.get("mplay").vw.setTop((int)((Double.valueOf(YCENTER))-(views.get("mplay").vw.getHeight()/2.0)));
views.get("mstop").vw.setLeft((int)((Double.valueOf(XCENTER))+(views.get("mstop").vw.getWidth()/4.0)));
views.get("mstop").vw.setTop((int)(views.get("mplay").vw.getTop()));
// mlock is centered vertically and its left equals its top; mexit takes the same top, and its
// right margin equals that top.
views.get("mlock").vw.setTop((int)((Double.valueOf(YCENTER)) - 24.0 * scale));
views.get("mlock").vw.setLeft((int)views.get("mlock").vw.getTop());
views.get("mexit").vw.setTop((int)((Double.valueOf(YCENTER)) - 24.0 * scale));
views.get("mexit").vw.setLeft((int)(views.get("mainplayer").vw.getWidth() - views.get("mexit").vw.getTop() - 48.0 * scale));
views.get("manim").vw.setLeft((int)((Double.valueOf(XCENTER)) - 15.0 * scale));
views.get("manim").vw.setTop((int)((Double.valueOf(YCENTER)) - 4.0 * scale));
// bqual sits 24 units above manim and 3 units in from its left.
views.get("bqual").vw.setLeft((int)(views.get("manim").vw.getLeft() + 3.0 * scale));
views.get("bqual").vw.setTop((int)(views.get("manim").vw.getTop() - 24.0 * scale));
// The three buttons form a row along pra's bottom, going leftward from the right edge 54 units
// apart.
views.get("brawww").vw.setLeft((int)(views.get("pra").vw.getWidth() - 54.0 * scale));
views.get("brafb").vw.setLeft((int)(views.get("brawww").vw.getLeft() -54.0 * scale));
views.get("braab").vw.setLeft((int)(views.get("brafb").vw.getLeft() -54.0 * scale));
views.get("brawww").vw.setTop((int)(views.get("pra").vw.getHeight() - 54.0 * scale));
views.get("brafb").vw.setTop((int)(views.get("brawww").vw.getTop()));
views.get("braab").vw.setTop((int)(views.get("brawww").vw.getTop()));
views.get("bclosewv").vw.setLeft((int)(views.get("pra").vw.getWidth() - 54.0 * scale));
views.get("bclosewv").vw.setTop((int)(views.get("pra").vw.getHeight() - 270.0 * scale));
views.get("bopenbrowser").vw.setLeft((int)(views.get("bclosewv").vw.getLeft()));
views.get("bopenbrowser").vw.setTop((int)(views.get("bclosewv").vw.getTop() + 54.0 * scale));
views.get("bbackwv").vw.setLeft((int)(views.get("bclosewv").vw.getLeft()));
views.get("bbackwv").vw.setTop((int)(views.get("bopenbrowser").vw.getTop() + 108.0 * scale));
}
// Run after either branch, this gives pause exactly play's position, so the two buttons overlap.
views.get("mpause").vw.setLeft(views.get("mplay").vw.getLeft());
views.get("mpause").vw.setTop(views.get("mplay").vw.getTop());
// The web view fills pra, so this must follow the branch where pra's size is set in both
// orientations.
views.get("wvra").vw.setLeft(0);
views.get("wvra").vw.setWidth((int)(views.get("pra").vw.getWidth()-(0)));
views.get("wvra").vw.setTop((int)((0)));
views.get("wvra").vw.setHeight((int)(views.get("pra").vw.getHeight()-(0)));
}
}
