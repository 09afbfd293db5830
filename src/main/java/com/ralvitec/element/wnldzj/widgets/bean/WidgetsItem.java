package com.ralvitec.element.wnldzj.widgets.bean;

import android.icu.util.Calendar;

import com.ralvitec.element.wnldzj.R;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 全局总的桌面小组件的Item的类<br/>
 * [itemType]每一行的类型，做为recyclerview中的多布局<br/>
 */
public final class WidgetsItem implements MultiItemEntity {
    public int resId;
    @NotNull
    public String name;
    public int type;
    public int position;
    /**
     * 默认的背景图
     */
    public int backgroundDefaultResId = R.drawable.shape_fff_12;
    public int textColorType;
    @Nullable
    public String writeingStr;
    @Nullable
    public String fishStr;
    /**
     * 选中日期的毫秒数，0 表示使用当前时间
     */
    public long selectDate;
    @NotNull
    public String nickname = "";
    /**
     * 是否是编辑的时候
     */
    public boolean isEditNick;
    public int status;
    /**
     * ins取图的默认图片的id1
     */
    public int takeDefaultResId1;
    /**
     * ins取图的默认图片的id2
     */
    public int takeDefaultResId2;
    /**
     * 背景的透明度
     */
    public int backgroundAlpha = 100;
    /**
     * 组件的颜色主题
     */
    public int themeType;
    /**
     * 背景的类型
     */
    public int backgroundType;
    /**
     * 背景图的uri
     */
    @NotNull
    public String backgroundUri = "";
    /**
     * 缩略图
     */
    @NotNull
    public String thumb = "";
    /**
     * ins粘贴1
     */
    @NotNull
    public String takeUri1 = "";
    /**
     * ins粘贴2
     */
    @NotNull
    public String takeUri2 = "";
    /**
     * 小组件的id
     */
    public int widgetId;
    /**
     * 小组件类型
     */
    public int widgetType;
    
    public WidgetsItem(int resId, @NotNull String name, int type, int position, int backgroundDefaultResId, int takeDefaultResId1, int takeDefaultResId2) {
        this.resId = resId;
        this.name = name;
        this.type = type;
        this.position = position;
        this.backgroundDefaultResId = backgroundDefaultResId;
        this.takeDefaultResId1 = takeDefaultResId1;
        this.takeDefaultResId2 = takeDefaultResId2;
    }
    
    public final int getResId() {
        return resId;
    }
    
    public final void setResId(int resId) {
        this.resId = resId;
    }
    
    @NotNull
    public final String getName() {
        return name;
    }
    
    public final void setName(@NotNull String name) {
        this.name = name;
    }
    
    public final int getType() {
        return type;
    }
    
    public final void setType(int type) {
        this.type = type;
    }
    
    public final int getPosition() {
        return position;
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }
    
    /**
     * 默认的背景图
     */
    public final int getBackgroundDefaultResId() {
        return backgroundDefaultResId;
    }
    
    /**
     * 默认的背景图
     */
    public final void setBackgroundDefaultResId(int backgroundDefaultResId) {
        this.backgroundDefaultResId = backgroundDefaultResId;
    }
    
    public final int getTextColorType() {
        return textColorType;
    }
    
    public final void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }
    
    @Nullable
    public final String getWriteingStr() {
        return writeingStr;
    }
    
    public final void setWriteingStr(@Nullable String writeingStr) {
        this.writeingStr = writeingStr;
    }
    
    @Nullable
    public final String getFishStr() {
        return fishStr;
    }
    
    public final void setFishStr(@Nullable String fishStr) {
        this.fishStr = fishStr;
    }
    
    @NotNull
    public final String getNickname() {
        return nickname;
    }
    
    public final void setNickname(@NotNull String nickname) {
        this.nickname = nickname;
    }
    
    /**
     * 是否是编辑的时候
     */
    public final boolean isEditNick() {
        return isEditNick;
    }
    
    /**
     * 是否是编辑的时候
     */
    public final void setEditNick(boolean isEditNick) {
        this.isEditNick = isEditNick;
    }
    
    public final int getStatus() {
        return status;
    }
    
    public final void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * ins取图的默认图片的id1
     */
    public final int getTakeDefaultResId1() {
        return takeDefaultResId1;
    }
    
    /**
     * ins取图的默认图片的id1
     */
    public final void setTakeDefaultResId1(int takeDefaultResId1) {
        this.takeDefaultResId1 = takeDefaultResId1;
    }
    
    /**
     * ins取图的默认图片的id2
     */
    public final int getTakeDefaultResId2() {
        return takeDefaultResId2;
    }
    
    /**
     * ins取图的默认图片的id2
     */
    public final void setTakeDefaultResId2(int takeDefaultResId2) {
        this.takeDefaultResId2 = takeDefaultResId2;
    }
    
    /**
     * 背景的透明度
     */
    public final int getBackgroundAlpha() {
        return backgroundAlpha;
    }
    
    /**
     * 背景的透明度
     */
    public final void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }
    
    /**
     * 组件的颜色主题
     */
    public final int getThemeType() {
        return themeType;
    }
    
    /**
     * 组件的颜色主题
     */
    public final void setThemeType(int themeType) {
        this.themeType = themeType;
    }
    
    /**
     * 背景的类型
     */
    public final int getBackgroundType() {
        return backgroundType;
    }
    
    /**
     * 背景的类型
     */
    public final void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }
    
    /**
     * 背景图的uri
     */
    @NotNull
    public final String getBackgroundUri() {
        return backgroundUri;
    }
    
    /**
     * 背景图的uri
     */
    public final void setBackgroundUri(@NotNull String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }
    
    /**
     * 缩略图
     */
    @NotNull
    public final String getThumb() {
        return thumb;
    }
    
    /**
     * 缩略图
     */
    public final void setThumb(@NotNull String thumb) {
        this.thumb = thumb;
    }
    
    /**
     * ins粘贴1
     */
    @NotNull
    public final String getTakeUri1() {
        return takeUri1;
    }
    
    /**
     * ins粘贴1
     */
    public final void setTakeUri1(@NotNull String takeUri1) {
        this.takeUri1 = takeUri1;
    }
    
    /**
     * ins粘贴2
     */
    @NotNull
    public final String getTakeUri2() {
        return takeUri2;
    }
    
    /**
     * ins粘贴2
     */
    public final void setTakeUri2(@NotNull String takeUri2) {
        this.takeUri2 = takeUri2;
    }
    
    /**
     * 小组件的id
     */
    public final int getWidgetId() {
        return widgetId;
    }
    
    /**
     * 小组件的id
     */
    public final void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
    
    /**
     * 小组件类型
     */
    public final int getWidgetType() {
        return widgetType;
    }
    
    /**
     * 小组件类型
     */
    public final void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
    
    @Override
    public int getItemType() {
        return (type - 1) * 6 + position;
    }
    
    public final boolean isBig() {
        return position == 2 || position == 3 || position == 6;
    }
    
    /**
     * 未设置日期时返回当前时间
     */
    @NotNull
    public final Calendar getSelectDate() {
        Calendar instance = Calendar.getInstance();
        if (selectDate != 0L) {
            instance.setTimeInMillis(selectDate);
        }
        return instance;
    }
    
    public final void setSelectDate(@NotNull Calendar selectDate) {
        this.selectDate = selectDate.getTimeInMillis();
    }
}
