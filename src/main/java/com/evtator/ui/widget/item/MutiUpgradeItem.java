/*
 * Builds a batch-upgrade list row entirely in code: an icon, a bold single-line name to its right,
 * and a red-framed box below the name holding a fixed label and a version number. init() creates
 * the three parts in that order and adds each to this layout. The name and the box place
 * themselves with RelativeLayout rules that refer to the icon and name ids. Every size is
 * multiplied by scalX. Each part gets a portrait and a landscape LayoutParams; the portrait ones
 * are attached at build time and the landscape ones are kept in fields.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.ui.widget.Component_RelativeLayout;
import com.evtator.ui.widget.Component_TextView;

/**
 * @class MutiUpgradeItem(批量升级ListItem)
 * 
 */
public class MutiUpgradeItem extends Component_RelativeLayout {

    /**
     * Child ids that the RIGHT_OF and BELOW rules refer to; they must stay distinct among this
     * layout's children.
     */
    public static final int ID_GAME_ICON = 71;
    public static final int ID_GAME_NAME = 72;

    protected ImageView gameIcon; // 游戏图标
    protected TextView gameName; // 游戏名称

    RelativeLayout.LayoutParams newVersionLayoutPortLP; // 最新版本的容器
                                                        // --竖屏模式下参数
    RelativeLayout.LayoutParams newVersionLayoutLandLP; // 最新版本的容器
                                                        // --横屏模式下参数
    LinearLayout newVersionLayout;
    TextView newVersion; // “最新版本”
    TextView newVersionNum; // 版本号

    protected LayoutParams iconPortLP;
    protected LayoutParams iconLandLP;
    protected LayoutParams namePortLP;
    protected LayoutParams nameLandLP;
    protected LayoutParams versionInfoPortLP;
    protected LayoutParams versionInfoLandLP;

    /**
     * Constructor
     * 
     * @param context
     */
    public MutiUpgradeItem(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    protected void init() {
        initGameIcon();
        initGameName();
        initVersion();
    }

    /**
     * 初始化 -游戏图标
     */
    protected void initGameIcon() {
        iconPortLP = new RelativeLayout.LayoutParams((int) (78 * scalX), (int) (78 * scalX));
        iconPortLP.setMargins((int) (15 * scalX), (int) (14 * scalX), 0, (int) (14 * scalX));
        iconLandLP = new RelativeLayout.LayoutParams((int) (78 * scalX), (int) (78 * scalX));
        iconLandLP.setMargins((int) (20 * scalX), (int) (14 * scalX), 0, (int) (14 * scalX));
        gameIcon = new ImageView(context);
        // The 6*scalX padding leaves a ring where the background from setGameIcon(int) shows
        // around the bitmap from setGameIcon(Bitmap).
        gameIcon.setPadding((int) (6 * scalX), (int) (6 * scalX), (int) (6 * scalX), (int) (6 * scalX));
        gameIcon.setId(ID_GAME_ICON);
        gameIcon.setLayoutParams(iconPortLP);
        addView(gameIcon);
    }

    public ImageView getIcon() {
        return this.gameIcon;
    }

    /**
     * 设置图标
     * 
     * @param image
     */
    public void setGameIcon(int image) {
        gameIcon.setBackgroundResource(image);
    }

    public void setGameIcon(Bitmap map) {
        gameIcon.setImageBitmap(map);
    }

    /**
     * 初始化 - 游戏名称
     */
    protected void initGameName() {
        namePortLP = new RelativeLayout.LayoutParams((int) (200 * scalX), LayoutParams.WRAP_CONTENT);
        namePortLP.setMargins((int) (20 * scalX), (int) (15 * scalX), 0, 0);
        namePortLP.addRule(RIGHT_OF, ID_GAME_ICON);
        nameLandLP = new RelativeLayout.LayoutParams((int) (470 * scalX), LayoutParams.WRAP_CONTENT);
        nameLandLP.setMargins((int) (20 * scalX), (int) (20 * scalX), 0, 0);
        nameLandLP.addRule(RIGHT_OF, ID_GAME_ICON);
        gameName = new Component_TextView(context);
        gameName.setId(ID_GAME_NAME);
        gameName.setSingleLine(true);
        gameName.setEllipsize(TextUtils.TruncateAt.END);
        // setTextSize takes scaled pixels, so dividing by density leaves about 24*scalX physical
        // pixels at the default font scale; scalX 1.5 on density 1.5 gives 24 sp.
        gameName.setTextSize(24 * scalX / density);
        gameName.setTypeface(Typeface.DEFAULT_BOLD); // 粗体
        gameName.setTextColor(getColor(R.color.zds_text_color_black));
        gameName.setLayoutParams(namePortLP);
        // Placeholder text that stays until setGameName is called.
        gameName.setText("测试游戏名");
        addView(gameName);
    }

    /**
     * 设置名称
     * 
     * @param name
     */
    public void setGameName(String name) {
        gameName.setText(name);
    }

    /**
     * 初始化 -版本号信息
     */
    private void initVersion() {
        newVersionLayoutPortLP = new RelativeLayout.LayoutParams((int) (115 * scalX), LayoutParams.WRAP_CONTENT);
        newVersionLayoutPortLP
                .setMargins((int) (60 * scalX), (int) (0 * scalX), (int) (0 * scalX), (int) (0 * scalX));
        newVersionLayoutPortLP.addRule(RIGHT_OF, ID_GAME_ICON);
        // In portrait the box sits right of the icon and under the name. The landscape params
        // instead centre it vertically, with no horizontal anchor besides the 60*scalX left
        // margin.
        newVersionLayoutPortLP.addRule(BELOW, ID_GAME_NAME);
        newVersionLayoutLandLP = new RelativeLayout.LayoutParams((int) (105 * scalX), LayoutParams.WRAP_CONTENT);
        newVersionLayoutLandLP.addRule(RelativeLayout.CENTER_VERTICAL);
        newVersionLayoutLandLP.setMargins((int) (60 * scalX), (int) (0 * scalX), (int) (0 * scalX), (int) (0 * scalX));

        newVersionLayout = new LinearLayout(context);
        newVersionLayout.setLayoutParams(newVersionLayoutPortLP);
        // The 1 px padding over the red background leaves a red frame. The label's white text sits
        // on that red, while newVersionNum paints its own white fill.
        newVersionLayout.setPadding(1, 1, 1, 1); // 加个边框
        newVersionLayout.setBackgroundColor(getColor(R.color.zds_text_color_red)); // 红色边框
        // 最新版本--文字
        newVersion = new TextView(context);
        newVersion.setText(R.string.newest);
        newVersion.setTextColor(getColor(R.color.zds_text_color_write));
        newVersion.setTextSize(16 * scalX / density);
        // 最新版本--版本号
        newVersionNum = new TextView(context);
        newVersionNum.setGravity(Gravity.CENTER); // 置中
        // Takes the box width left after the label and centres the version number in it.
        newVersionNum.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        newVersionNum.setSingleLine(true);
        newVersionNum.setTextColor(getColor(R.color.zds_text_color_red));
        newVersionNum.setTextSize(16 * scalX / density);
        newVersionNum.setBackgroundColor(getColor(R.color.zds_text_color_write));
        newVersionLayout.addView(newVersion);
        newVersionLayout.addView(newVersionNum);
        addView(newVersionLayout);
    }

    public void setVersion(String version) {
        // Only the number changes; the label text comes from the newest string resource set at
        // build time.
        newVersionNum.setText(version);
    }
}
