package com.ralvitec.element.wnldzj.widgets.bean;

import android.icu.util.Calendar;

import com.ralvitec.element.wnldzj.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 全局总的桌面小组件的Item的类<br/>
 * [itemType]每一行的类型，做为recyclerview中的多布局<br/>
 */
@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0019\n\u0002\u0010\u000b\n\u0002\b\u0010\n\u0002\u0010\t\n\u0002\b\"\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001BE\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0003\u0012\u0006\u0010\u0007\u001a\u00020\u0003\u0012\b\b\u0002\u0010\b\u001a\u00020\u0003\u0012\b\b\u0002\u0010\t\u001a\u00020\u0003\u0012\b\b\u0002\u0010\n\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u000bJ\u0006\u0010R\u001a\u00020SJ\u000e\u0010T\u001a\u00020U2\u0006\u0010/\u001a\u00020SR\u001a\u0010\f\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001a\u0010\b\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u000e\"\u0004\b\u0012\u0010\u0010R\u001a\u0010\u0013\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u000e\"\u0004\b\u0015\u0010\u0010R\u001a\u0010\u0016\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001c\u0010\u001b\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0018\"\u0004\b\u001d\u0010\u001aR\u0011\u0010\u001e\u001a\u00020\u001f8F\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010 R\u001a\u0010!\u001a\u00020\u001fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010 \"\u0004\b\"\u0010#R\u0014\u0010$\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b%\u0010\u000eR\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\u0018\"\u0004\b'\u0010\u001aR\u001a\u0010(\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010\u0018\"\u0004\b*\u0010\u001aR\u001a\u0010\u0007\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010\u000e\"\u0004\b,\u0010\u0010R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010\u000e\"\u0004\b.\u0010\u0010R\u000e\u0010/\u001a\u000200X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u00101\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b2\u0010\u000e\"\u0004\b3\u0010\u0010R\u001a\u0010\t\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010\u000e\"\u0004\b5\u0010\u0010R\u001a\u0010\n\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010\u000e\"\u0004\b7\u0010\u0010R\u001a\u00108\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010\u0018\"\u0004\b:\u0010\u001aR\u001a\u0010;\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b<\u0010\u0018\"\u0004\b=\u0010\u001aR\u001a\u0010>\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u000e\"\u0004\b@\u0010\u0010R\u001a\u0010A\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010\u000e\"\u0004\bC\u0010\u0010R\u001a\u0010D\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010\u0018\"\u0004\bF\u0010\u001aR\u001a\u0010\u0006\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bG\u0010\u000e\"\u0004\bH\u0010\u0010R\u001a\u0010I\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bJ\u0010\u000e\"\u0004\bK\u0010\u0010R\u001a\u0010L\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bM\u0010\u000e\"\u0004\bN\u0010\u0010R\u001c\u0010O\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bP\u0010\u0018\"\u0004\bQ\u0010\u001a\u00a8\u0006V", d2 = {"Lcom/ralvitec/element/wnldzj/widgets/bean/WidgetsItem;",
        "Lcom/chad/library/adapter/base/entity/MultiItemEntity;", "resId", "", "name", "", "type", "position",
        "backgroundDefaultResId", "takeDefaultResId1", "takeDefaultResId2", "(ILjava/lang/String;IIIII)V",
        "backgroundAlpha", "getBackgroundAlpha", "()I", "setBackgroundAlpha", "(I)V", "getBackgroundDefaultResId",
        "setBackgroundDefaultResId", "backgroundType", "getBackgroundType", "setBackgroundType", "backgroundUri",
        "getBackgroundUri", "()Ljava/lang/String;", "setBackgroundUri", "(Ljava/lang/String;)V", "fishStr",
        "getFishStr", "setFishStr", "isBig", "", "()Z", "isEditNick", "setEditNick", "(Z)V", "itemType", "getItemType",
        "getName", "setName", "nickname", "getNickname", "setNickname", "getPosition", "setPosition", "getResId",
        "setResId", "selectDate", "", "status", "getStatus", "setStatus", "getTakeDefaultResId1",
        "setTakeDefaultResId1", "getTakeDefaultResId2", "setTakeDefaultResId2", "takeUri1", "getTakeUri1",
        "setTakeUri1", "takeUri2", "getTakeUri2", "setTakeUri2", "textColorType", "getTextColorType",
        "setTextColorType", "themeType", "getThemeType", "setThemeType", "thumb", "getThumb", "setThumb", "getType",
        "setType", "widgetId", "getWidgetId", "setWidgetId", "widgetType", "getWidgetType", "setWidgetType",
        "writeingStr", "getWriteingStr", "setWriteingStr", "getSelectDate", "Landroid/icu/util/Calendar;",
        "setSelectDate", "", "app_huaweisddRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class WidgetsItem implements MultiItemEntity {
    public int resId;
    @NotNull
    public java.lang.String name;
    public int type;
    public int position;
    /**
     * 默认的背景图
     */
    public int backgroundDefaultResId = R.drawable.shape_fff_12;
    public int textColorType;
    @Nullable
    public java.lang.String writeingStr;
    @Nullable
    public java.lang.String fishStr;
    /**
     * 选中日期的毫秒数，0 表示使用当前时间
     */
    public long selectDate;
    @NotNull
    public java.lang.String nickname = "";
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
    public java.lang.String backgroundUri = "";
    /**
     * 缩略图
     */
    @NotNull
    public java.lang.String thumb = "";
    /**
     * ins粘贴1
     */
    @NotNull
    public java.lang.String takeUri1 = "";
    /**
     * ins粘贴2
     */
    @NotNull
    public java.lang.String takeUri2 = "";
    /**
     * 小组件的id
     */
    public int widgetId;
    /**
     * 小组件类型
     */
    public int widgetType;
    
    public WidgetsItem(int resId, @NotNull
    java.lang.String name, int type, int position, int backgroundDefaultResId, int takeDefaultResId1, int takeDefaultResId2) {
        super();
        this.resId = resId;
        this.name = name;
        this.type = type;
        this.position = position;
        this.backgroundDefaultResId = backgroundDefaultResId;
        this.takeDefaultResId1 = takeDefaultResId1;
        this.takeDefaultResId2 = takeDefaultResId2;
    }
    
    // 默认参数构造：mask 中置位的参数使用默认值
    public WidgetsItem(int resId, java.lang.String name, int type, int position, int backgroundDefaultResId, int takeDefaultResId1, int takeDefaultResId2, int defaultsMask, DefaultConstructorMarker marker) {
        this(resId, name, type, position, (defaultsMask & 0x10) != 0 ? R.drawable.shape_fff_12 : backgroundDefaultResId,
                (defaultsMask & 0x20) != 0 ? R.mipmap.widgets_edit_take_ins_big_default_1 : takeDefaultResId1,
                (defaultsMask & 0x40) != 0 ? R.mipmap.widgets_edit_take_ins_big_default_2 : takeDefaultResId2);
    }
    
    public final int getResId() {
        return resId;
    }
    
    public final void setResId(int resId) {
        this.resId = resId;
    }
    
    @NotNull
    public final java.lang.String getName() {
        return name;
    }
    
    public final void setName(@NotNull
    java.lang.String name) {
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
    public final java.lang.String getWriteingStr() {
        return writeingStr;
    }
    
    public final void setWriteingStr(@Nullable
    java.lang.String writeingStr) {
        this.writeingStr = writeingStr;
    }
    
    @Nullable
    public final java.lang.String getFishStr() {
        return fishStr;
    }
    
    public final void setFishStr(@Nullable
    java.lang.String fishStr) {
        this.fishStr = fishStr;
    }
    
    @NotNull
    public final java.lang.String getNickname() {
        return nickname;
    }
    
    public final void setNickname(@NotNull
    java.lang.String nickname) {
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
    public final java.lang.String getBackgroundUri() {
        return backgroundUri;
    }
    
    /**
     * 背景图的uri
     */
    public final void setBackgroundUri(@NotNull
    java.lang.String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }
    
    /**
     * 缩略图
     */
    @NotNull
    public final java.lang.String getThumb() {
        return thumb;
    }
    
    /**
     * 缩略图
     */
    public final void setThumb(@NotNull
    java.lang.String thumb) {
        this.thumb = thumb;
    }
    
    /**
     * ins粘贴1
     */
    @NotNull
    public final java.lang.String getTakeUri1() {
        return takeUri1;
    }
    
    /**
     * ins粘贴1
     */
    public final void setTakeUri1(@NotNull
    java.lang.String takeUri1) {
        this.takeUri1 = takeUri1;
    }
    
    /**
     * ins粘贴2
     */
    @NotNull
    public final java.lang.String getTakeUri2() {
        return takeUri2;
    }
    
    /**
     * ins粘贴2
     */
    public final void setTakeUri2(@NotNull
    java.lang.String takeUri2) {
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
    
    @java.lang.Override()
    public int getItemType() {
        return (type - 1) * 6 + position;
    }
    
    public final boolean isBig() {
        int position = this.position;
        return position == 2 || position == 3 || position == 6;
    }
    
    /**
     * 未设置日期时返回当前时间
     */
    @NotNull
    public final Calendar getSelectDate() {
        Calendar instance = Calendar.getInstance();
        long selectDate = this.selectDate;
        if (selectDate != 0L) {
            instance.setTimeInMillis(selectDate);
        }
        return instance;
    }
    
    public final void setSelectDate(@NotNull
    Calendar selectDate) {
        this.selectDate = selectDate.getTimeInMillis();
    }
}
