package com.ralvitec.element.wnldzj.widgets.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.element.wnldzj.R;
import com.ralvitec.element.wnldzj.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WidgetsHelpActivity extends BaseActivity {
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public static final void onBackClick(WidgetsHelpActivity activity, View view) {
        activity.finish();
    }
    
    @Override
    public int setContentLayout() {
        return R.layout.activity_widgets_help;
    }
    
    @Nullable
    @Override
    public View getViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
    
    @Override
    public void onDestroyView() {
        viewCache.clear();
    }
    
    @Override
    public void initData() {
        RelativeLayout topLayout = (RelativeLayout) getViewById(R.id.rl_top);
        setStatusBarPadding(topLayout, true);
        ((TextView) getViewById(R.id.tv_title)).setText("\u5982\u4f55\u6dfb\u52a0\u5c0f\u7ec4\u4ef6");
        getViewById(R.id.iv_back).setOnClickListener(view -> onBackClick(this, view));

        // 每段高亮文字：加粗并着色
        TextView helpTwoView = (TextView) getViewById(R.id.tv_help_2);
        SpannableStringBuilder helpTwo = new SpannableStringBuilder();
        helpTwo.append("2\u3001\u70b9\u51fb");
        StyleSpan saveBold = new StyleSpan(Typeface.BOLD);
        int saveBoldStart = helpTwo.length();
        ForegroundColorSpan saveColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int saveColorStart = helpTwo.length();
        helpTwo.append("\u201c\u4fdd\u5b58\u5230\u6211\u7684\u5c0f\u7ec4\u4ef6\u201d");
        helpTwo.setSpan(saveColor, saveColorStart, helpTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpTwo.setSpan(saveBold, saveBoldStart, helpTwo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpTwoView.setText(new SpannedString(helpTwo));

        TextView helpThreeView = (TextView) getViewById(R.id.tv_help_3);
        SpannableStringBuilder helpThree = new SpannableStringBuilder();
        helpThree.append("3\u3001");
        StyleSpan longPressBold = new StyleSpan(Typeface.BOLD);
        int longPressBoldStart = helpThree.length();
        ForegroundColorSpan longPressColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int longPressColorStart = helpThree.length();
        helpThree.append("\u957f\u6309\u684c\u9762");
        helpThree.setSpan(longPressColor, longPressColorStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.setSpan(longPressBold, longPressBoldStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.append("\u6216");
        StyleSpan pinchBold = new StyleSpan(Typeface.BOLD);
        int pinchBoldStart = helpThree.length();
        ForegroundColorSpan pinchColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int pinchColorStart = helpThree.length();
        helpThree.append("\u53cc\u6307\u7f29\u653e");
        helpThree.setSpan(pinchColor, pinchColorStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.setSpan(pinchBold, pinchBoldStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.append("\uff0c\u5c06\u684c\u9762\u53d8\u4e3a\u7f16\u8f91\u72b6\u6001\uff0c\u9009\u62e9");
        StyleSpan widgetBold = new StyleSpan(Typeface.BOLD);
        int widgetBoldStart = helpThree.length();
        ForegroundColorSpan widgetColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int widgetColorStart = helpThree.length();
        helpThree.append("\u201c\u7ec4\u4ef6\u201d");
        helpThree.setSpan(widgetColor, widgetColorStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.setSpan(widgetBold, widgetBoldStart, helpThree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpThree.append("\uff08\u4e0d\u540c\u673a\u578b\u540d\u79f0\u53ef\u80fd\u4e0d\u540c\uff09");
        helpThreeView.setText(new SpannedString(helpThree));

        TextView helpFourView = (TextView) getViewById(R.id.tv_help_4);
        SpannableStringBuilder helpFour = new SpannableStringBuilder();
        helpFour.append("4\u3001\u627e\u5230");
        StyleSpan appNameBold = new StyleSpan(Typeface.BOLD);
        int appNameBoldStart = helpFour.length();
        ForegroundColorSpan appNameColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int appNameColorStart = helpFour.length();
        helpFour.append("\u201c" + getString(R.string.app_name) + "\u201d");
        helpFour.setSpan(appNameColor, appNameColorStart, helpFour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpFour.setSpan(appNameBold, appNameBoldStart, helpFour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpFour.append("\u7684\u7ec4\u4ef6\uff0c\u6dfb\u52a0\u5230");
        StyleSpan desktopBold = new StyleSpan(Typeface.BOLD);
        int desktopBoldStart = helpFour.length();
        ForegroundColorSpan desktopColor = new ForegroundColorSpan(Color.parseColor("#4E49FF"));
        int desktopColorStart = helpFour.length();
        helpFour.append("\u684c\u9762");
        helpFour.setSpan(desktopColor, desktopColorStart, helpFour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpFour.setSpan(desktopBold, desktopBoldStart, helpFour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helpFourView.setText(new SpannedString(helpFour));
    }
}
