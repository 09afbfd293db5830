/*
 * Keeps a fixed catalog of widget presets and the user's saved widget list, which is stored as
 * JSON under the "widgets_list" key in MmkvStore. It also turns each item's settings into
 * drawables and colors for rendering. Presets are looked up by their type and position pair,
 * either as the shared instance or as a copy. Saved entries are decoded with Gson, new ones are
 * inserted at the front, and every write goes through setWidgetList, which skips empty lists and
 * trims at 200. getWidgetPath ties an app widget id to a saved entry and binds the front entry
 * when no entry carries that id yet.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvitec.element.wnldzj.R;
import com.ralvitec.element.wnldzj.app.MyApplication;
import com.ralvitec.element.wnldzj.widgets.bean.WidgetsItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public final class WidgetUtils {
    /**
     * Holds thirty presets, six positions (1 to 6) under each type from 1 to 5, so every type and
     * position pair appears once. Judging by the copy in newWidgetsItem, the constructor takes a
     * preview resource, name, type, position, default background resource and two default photo
     * resources, with 0 where a preset has none. The list is public and mutable, and
     * getWidgetsItem hands out its instances directly.
     */
    public static @NotNull List<WidgetsItem> presetItems = CollectionsKt.mutableListOf(new WidgetsItem[]{new WidgetsItem(R.mipmap.widgets_remen_cal_sm, "日历小", 1, 1, 0, 0, 0), new WidgetsItem(R.mipmap.widgets_remen_cal_big, "日历大", 1, 2, 0, 0, 0), new WidgetsItem(R.mipmap.widgets_remen_moon_big, "月相时钟大", 1, 3, R.drawable.shape_000_12, 0, 0), new WidgetsItem(R.mipmap.widgets_remen_moon_sm, "月相时钟小", 1, 4, R.drawable.shape_000_12, 0, 0), new WidgetsItem(R.mipmap.widgets_remen_katong_sm, "卡通拼图小", 1, 5, R.mipmap.widgets_edit_remen_katong_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_remen_katong_big, "卡通拼图大", 1, 6, R.mipmap.widgets_edit_remen_katong_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_day_rab_sm, "兔子纪念日小", 2, 1, R.mipmap.widgets_edit_day_rab_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_day_rab_big, "兔子纪念日大", 2, 2, R.mipmap.widgets_edit_day_rab_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_day_countdown_big, "倒计时大", 2, 3, R.mipmap.widgets_edit_day_countdown_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_day_countdown_sm, "倒计时小", 2, 4, R.mipmap.widgets_edit_day_countdown_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_day_commemoration_sm, "纪念日小", 2, 5, R.drawable.shape_fff2f2_12, 0, 0), new WidgetsItem(R.mipmap.widgets_day_commemoration_big, "纪念日大", 2, 6, R.drawable.shape_fff2f2_12, 0, 0), new WidgetsItem(R.mipmap.widgets_take_ins_sm, "ins风小", 3, 1, R.mipmap.widgets_edit_take_ins_bg_sm, R.mipmap.widgets_edit_take_ins_sm_default_1, 0), new WidgetsItem(R.mipmap.widgets_take_ins_big, "ins风大", 3, 2, R.mipmap.widgets_edit_take_ins_bg_big, R.mipmap.widgets_edit_take_ins_big_default_1, R.mipmap.widgets_edit_take_ins_big_default_2), new WidgetsItem(R.mipmap.widgets_take_pet_big, "欢乐萌宠大", 3, 3, R.mipmap.widgets_edit_take_pet_bg_big, R.mipmap.widgets_edit_take_pet_big_default_1, R.mipmap.widgets_edit_take_pet_big_default_2), new WidgetsItem(R.mipmap.widgets_take_pet_sm, "欢乐萌宠小", 3, 4, R.mipmap.widgets_edit_take_pet_bg_sm, R.mipmap.widgets_edit_take_pet_sm_default_1, 0), new WidgetsItem(R.mipmap.widgets_take_good_sm, "美好瞬间小", 3, 5, R.mipmap.widgets_edit_take_good_bg_sm, R.mipmap.widgets_edit_take_good_sm_default_1, 0), new WidgetsItem(R.mipmap.widgets_take_good_big, "美好瞬间大", 3, 6, R.mipmap.widgets_edit_take_good_bg_big, R.mipmap.widgets_edit_take_good_big_default_1, R.mipmap.widgets_edit_take_good_big_default_2), new WidgetsItem(R.mipmap.widgets_fish_gdwl_sm, "功能无量小", 4, 1, R.mipmap.widgets_edit_fish_gdwl_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_fish_gdwl_big, "功能无量大", 4, 2, R.mipmap.widgets_edit_fish_gdwl_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_fish_gmwz_big, "光芒万丈大", 4, 3, R.mipmap.widgets_edit_fish_gmwz_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_fish_gmwz_sm, "光芒万丈小", 4, 4, R.mipmap.widgets_edit_fish_gmwz_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_fish_saibo_sm, "赛博木鱼小", 4, 5, R.mipmap.widgets_edit_fish_saibo_bg_sm, 0, 0), new WidgetsItem(R.mipmap.widgets_fish_saibo_big, "赛博木鱼大", 4, 6, R.mipmap.widgets_edit_fish_saibo_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_dgr_sm, "打工人一周小", 5, 1, 0, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_dgr_big, "打工人一周大", 5, 2, 0, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_keai_big, "可爱日历大", 5, 3, R.mipmap.widgets_edit_cal_keai_bg_big, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_keai_sm, "可爱日历小", 5, 4, R.mipmap.widgets_edit_cal_keai_bg_smg, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_banz_sm, "搬砖日历小", 5, 5, R.drawable.shape_fff4e7_12, 0, 0), new WidgetsItem(R.mipmap.widgets_cal_banz_big, "搬砖日历大", 5, 6, R.drawable.shape_fff4e7_12, 0, 0)});

    /**
     * Scans linearly for the preset with the matching type and position, and the first match wins.
     * The result is the shared preset itself, so changing it changes presetItems for every later
     * caller. With no match, for example type 6, checkNotNull throws instead of returning null.
     */
    public static final @NotNull WidgetsItem getWidgetsItem(int widgetType, int widgetPosition) {
        WidgetsItem item = null;
        for (WidgetsItem widgetsItem : presetItems) {
            if (widgetsItem.getPosition() == widgetPosition && widgetsItem.getType() == widgetType) {
                item = widgetsItem;
                break;
            }
        }
        Intrinsics.checkNotNull(item);
        return item;
    }

    /**
     * Reads the whole stored list, prepends the item and writes the list back, so index 0 holds
     * the most recent insert, and getWidgetPath depends on that front position. Because
     * setWidgetList trims at 200, adding to a list of 199 entries still leaves 199 stored, with
     * the oldest entry dropped from the end.
     */
    public static final void insertWidget(@NotNull WidgetsItem item) {
        List<WidgetsItem> widgetList = getWidgetList();
        widgetList.add(0, item);
        setWidgetList(widgetList);
    }

    /**
     * Missing or empty stored text gives a new empty ArrayList. Otherwise Gson builds a new list
     * of new objects on each call, so edits to the result persist only if the list is passed back
     * to setWidgetList.
     */
    public static final @NotNull List<WidgetsItem> getWidgetList() {
        String str = MmkvStore.getMmkvString("widgets_list");
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(str, new TypeToken<List<? extends WidgetsItem>>() {
        }.getType());
    }

    /**
     * Uses the same lookup as getWidgetsItem but returns a new WidgetsItem built from the preset's
     * seven constructor fields. The caller can then set per-widget values without touching the
     * catalog. With no match it throws in the same way.
     */
    public static final @NotNull WidgetsItem newWidgetsItem(int widgetType, int widgetPosition) {
        WidgetsItem item = null;
        for (WidgetsItem widgetsItem : presetItems) {
            if (widgetsItem.getPosition() == widgetPosition && widgetsItem.getType() == widgetType) {
                item = widgetsItem;
                break;
            }
        }
        Intrinsics.checkNotNull(item);
        return new WidgetsItem(item.getResId(), item.getName(), item.getType(), item.getPosition(), item.getBackgroundDefaultResId(), item.getTakeDefaultResId1(), item.getTakeDefaultResId2());
    }

    /**
     * An empty list returns before anything is written, so this method can never clear the stored
     * list. At 200 or more entries exactly one element is removed from the end before saving. So
     * 200 becomes 199, but 205 becomes 204, and the cap holds only when the list grows one entry
     * at a time. The list passed in is changed in place.
     */
    public static final void setWidgetList(@NotNull List<WidgetsItem> widgetList) {
        if (widgetList.isEmpty()) {
            return;
        }
        if (widgetList.size() >= 200) {
            CollectionsKt.removeLast(widgetList);
        }
        String data = new Gson().toJson(widgetList);
        MmkvStore.setMmkv("widgets_list", data);
    }

    /**
     * Switches on the string's content. Each of the seven day labels maps to its own week artwork,
     * and any other text returns 0, which callers must treat as no resource.
     */
    public static final int getWeekResId(@NotNull String day) {
        switch (day) {
            case "周一":
                return R.mipmap.widgets_edit_cal_dgr_week_1;
            case "周三":
                return R.mipmap.widgets_edit_cal_dgr_week_3;
            case "周二":
                return R.mipmap.widgets_edit_cal_dgr_week_2;
            case "周五":
                return R.mipmap.widgets_edit_cal_dgr_week_5;
            case "周六":
                return R.mipmap.widgets_edit_cal_dgr_week_6;
            case "周四":
                return R.mipmap.widgets_edit_cal_dgr_week_4;
            case "周日":
                return R.mipmap.widgets_edit_cal_dgr_week_7;
            default:
                return 0;
        }
    }

    /**
     * Themes 1 to 5 each select one artwork, and any other value returns 0.
     */
    public static final int getThemeResId(int byTheme) {
        switch (byTheme) {
            case 1:
                return R.mipmap.widgets_edit_fish_gmwz_theme_1;
            case 2:
                return R.mipmap.widgets_edit_fish_gdwl_theme_2;
            case 3:
                return R.mipmap.widgets_edit_fish_diangan_theme_3;
            case 4:
                return R.mipmap.widgets_edit_fish_xingg_theme_4;
            case 5:
                return R.mipmap.widgets_edit_fish_saibo_theme_5;
            default:
                return 0;
        }
    }

    /**
     * Codes 1 to 7 pick a fixed color. Any other code leaves str empty and returns 0 without
     * calling parseColor, and 0 as an ARGB int is fully transparent. For example, code 4 gives
     * parseColor("#0097FF"), which is opaque because a six-digit hex value gets full alpha.
     */
    public static final int getTextColor(int byText) {
        String str = "";
        switch (byText) {
            case 1:
                str = "#ffffff";
                break;
            case 2:
                str = "#000000";
                break;
            case 3:
                str = "#FF67D4";
                break;
            case 4:
                str = "#0097FF";
                break;
            case 5:
                str = "#FF8F00";
                break;
            case 6:
                str = "#BC57FF";
                break;
            case 7:
                str = "#37D578";
                break;
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return Color.parseColor(str);
    }

    /**
     * The item's background type chooses the source. Type 0 uses the preset's default resource,
     * type 1 a user image file, type 2 a fully transparent rounded rectangle, and types 3 to 9
     * solid rounded rectangles in fixed colors. Every type except 2 reads backgroundAlpha as a
     * percentage and converts it to a 0 to 255 alpha.
     */
    public static final @NotNull Drawable getDrawable(@NotNull WidgetsItem item) {
        Drawable backgroundDrawable;
        switch (item.getBackgroundType()) {
            case 0:
                // If the resource lookup gives null, a white rounded rectangle stands in so that
                // the method can still return a non-null drawable.
                Drawable drawable = ResourceCompat.getDrawable(MyApplication.Companion.getAppContext(), item.getBackgroundDefaultResId());
                if (drawable == null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The 12dp corners match the rounded bitmap backgrounds.
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(DisplayUtils.dp2px(12.0f));
                    gradientDrawable.setColor(Color.parseColor("#ffffff"));
                    backgroundDrawable = gradientDrawable;
                } else {
                    backgroundDrawable = drawable;
                }
                // Converts the percentage with truncation: 100 gives 255, 50 gives 127.5 cast to
                // 127, and 0 gives full transparency.
                backgroundDrawable.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return backgroundDrawable;
            case 1:
                // Only the path part of the stored URI is used, so the image is decoded from a
                // local file path. The corners are then rounded to match the other backgrounds.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(MyApplication.Companion.getAppContext().getResources(), String.valueOf(Uri.parse(item.getBackgroundUri()).getPath()));
                roundedBitmapDrawable.setCornerRadius(DisplayUtils.dp2px(12.0f));
                roundedBitmapDrawable.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return roundedBitmapDrawable;
            case 2:
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable2.setCornerRadius(DisplayUtils.dp2px(12.0f));
                // An eight-digit hex value puts alpha first, so the leading 00 makes this fill
                // fully transparent. backgroundAlpha is not applied in this case.
                gradientDrawable2.setColor(Color.parseColor("#00ffffff"));
                return gradientDrawable2;
            // Cases 3 to 9 differ only in fill color. Each builds a new rounded rectangle and
            // applies the same percentage alpha as case 0.
            case 3:
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable3.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable3.setColor(Color.parseColor("#ffffff"));
                gradientDrawable3.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable3;
            case 4:
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable4.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable4.setColor(Color.parseColor("#000000"));
                gradientDrawable4.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable4;
            case 5:
                GradientDrawable gradientDrawable5 = new GradientDrawable();
                gradientDrawable5.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable5.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable5.setColor(Color.parseColor("#FF67D4"));
                gradientDrawable5.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable5;
            case 6:
                GradientDrawable gradientDrawable6 = new GradientDrawable();
                gradientDrawable6.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable6.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable6.setColor(Color.parseColor("#0097FF"));
                gradientDrawable6.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable6;
            case 7:
                GradientDrawable gradientDrawable7 = new GradientDrawable();
                gradientDrawable7.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable7.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable7.setColor(Color.parseColor("#37D578"));
                gradientDrawable7.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable7;
            case 8:
                GradientDrawable gradientDrawable8 = new GradientDrawable();
                gradientDrawable8.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable8.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable8.setColor(Color.parseColor("#FF8F00"));
                gradientDrawable8.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable8;
            case 9:
                GradientDrawable gradientDrawable9 = new GradientDrawable();
                gradientDrawable9.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable9.setCornerRadius(DisplayUtils.dp2px(12.0f));
                gradientDrawable9.setColor(Color.parseColor("#BC57FF"));
                gradientDrawable9.setAlpha((int) ((item.getBackgroundAlpha() / 100.0f) * 255.0f));
                return gradientDrawable9;
            default:
                // unknown background types are not allowed to pass
                backgroundDrawable = null;
                // checkNotNull on this null throws a NullPointerException, so a null is never
                // returned despite the @NotNull signature.
                Intrinsics.checkNotNull(backgroundDrawable);
                return backgroundDrawable;
        }
    }

    /**
     * The style selects one of the item's two photo slots. A non-empty user URI takes priority and
     * is decoded from its path with 12dp rounded corners. Otherwise the slot's default resource is
     * loaded. Style values other than 1 and 2 reach checkNotNull with null and throw.
     */
    public static final @NotNull Drawable getTakeDrawable(int style, @NotNull WidgetsItem item) {
        Drawable takeDrawable;
        switch (style) {
            case 1:
                if (!DisplayUtils.isNotEmptyOrNull(item.getTakeUri1())) {
                    // The default resource drawable is used as loaded, without corner rounding or
                    // alpha. For presets whose second default is 0, case 2 depends entirely on
                    // what ResourceCompat returns for that id.
                    takeDrawable = ResourceCompat.getDrawable(MyApplication.Companion.getAppContext(), item.getTakeDefaultResId1());
                } else {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(MyApplication.Companion.getAppContext().getResources(), String.valueOf(Uri.parse(item.getTakeUri1()).getPath()));
                    roundedBitmapDrawable.setCornerRadius(DisplayUtils.dp2px(12.0f));
                    takeDrawable = roundedBitmapDrawable;
                }
                break;
            case 2:
                if (!DisplayUtils.isNotEmptyOrNull(item.getTakeUri2())) {
                    takeDrawable = ResourceCompat.getDrawable(MyApplication.Companion.getAppContext(), item.getTakeDefaultResId2());
                } else {
                    RoundedBitmapDrawable roundedBitmapDrawable2 = RoundedBitmapDrawableFactory.create(MyApplication.Companion.getAppContext().getResources(), String.valueOf(Uri.parse(item.getTakeUri2()).getPath()));
                    roundedBitmapDrawable2.setCornerRadius(DisplayUtils.dp2px(12.0f));
                    takeDrawable = roundedBitmapDrawable2;
                }
                break;
            default:
                takeDrawable = null;
                break;
        }
        Intrinsics.checkNotNull(takeDrawable);
        return takeDrawable;
    }

    /**
     * Decodes the stored list in the same way as getWidgetList, then keeps only entries whose
     * widgetId is positive. Entries still at 0, not yet bound by getWidgetPath, are left out. It
     * returns an empty list when nothing is stored.
     */
    public static final @NotNull List<WidgetsItem> getWidgetIds() {
        String str = MmkvStore.getMmkvString("widgets_list");
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        List<WidgetsItem> list = new Gson().fromJson(str, new TypeToken<List<? extends WidgetsItem>>() {
        }.getType());
        List<WidgetsItem> filtered = new ArrayList<>();
        for (WidgetsItem element : list) {
            if (element.getWidgetId() > 0) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    /**
     * Finds the saved entry bound to widgetId and returns its thumb. It returns an empty string
     * when nothing is stored.
     */
    public static final @NotNull String getWidgetPath(int widgetId) {
        WidgetsItem widgetsItem;
        String str = MmkvStore.getMmkvString("widgets_list");
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        List<WidgetsItem> list = new Gson().fromJson(str, new TypeToken<List<? extends WidgetsItem>>() {
        }.getType());
        // Takes the first entry whose widgetId equals the argument. widgetsItem stays null if no
        // entry matches.
        Iterator<WidgetsItem> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                widgetsItem = null;
                break;
            }
            WidgetsItem next = it.next();
            if (next.getWidgetId() == widgetId) {
                widgetsItem = next;
                break;
            }
        }
        if (widgetsItem == null) {
            // bind the newest unassigned entry to this widget id
            if (list.get(0).getWidgetId() != 0) {
                return "";
            }
            list.get(0).setWidgetId(widgetId);
            // Saving here makes the binding survive later reads. setWidgetList may also drop the
            // last entry if the list holds 200 or more.
            setWidgetList(list);
            widgetsItem = list.get(0);
        }
        return widgetsItem.getThumb();
    }
}
