/*
 * Lets the user file an insurance claim for the policy passed in the "baoxian" extra: onCreate
 * shows the policy summary and seeds identity and bank-card data from the policy's file list. Each
 * "add" tap builds a block of rows (subject, date, score screenshots, fee receipts) whose views
 * share an integer tag that keys a LiPeiBean in lipeiBeanMap. Pickers fill those beans directly.
 * The identity, bank, score and receipt sub-screens all start with request code 1 and report back
 * through onActivityResult, told apart by result code; that method updates the status texts, the
 * beans and the shared MyBaoxianModel. doSubmit checks every bean and then the personal fields,
 * turns the beans into a JSON list of LiPeiItem and posts it through Retrofit. On success it opens
 * the success screen, broadcasts the updated model and finishes.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solvero.exejia.R;
import com.solvero.exejia.bean.LiPeiBean;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.LiPeiItem;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 理赔页面
 */

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class LiPeiActivity extends BaseActivity {

    /**
     * Set to this in onCreate; picker callbacks use it for toasts and for building the options
     * picker.
     */
    private Context mContext;
    /**
     * Rebuilt on every kemuPicker call; the custom layout's buttons reach the picker through this
     * field, so it must be assigned before show() runs.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Built once in onCreate and shared by every date row; the row to fill is passed through
     * show(v) and comes back as v in onTimeSelect.
     */
    private TimePickerView pvCustomTime;
    /**
     * Parallel to kemuTxtList: the picked index options1 selects both the label and the ID, so
     * picking the second entry shows its label and stores ID 2.
     */
    private List<Integer> kemuIdList; // 数据
    private List<String> kemuTxtList; // 数据
    /**
     * Captured when onCreate runs and used as the picker's starting date whenever the row being
     * edited has no text yet.
     */
    private Calendar selectedDate;
    /**
     * Bounds the picker's selectable range, together with endDate.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Filled only from the policy in onCreate; if there is no policy they stay null and doSubmit
     * stops at its name or phone check.
     */
    private String name = null;
    private String mobile = null;
    /**
     * Reassigned from baodanhao_txt in doSubmit and used only for the non-empty check; the value
     * actually sent as the policy number is baodanStr.
     */
    private String baodanhao = null;

    /**
     * A null value means not provided yet. These fields are seeded from policy files of type 1 and
     * 2, overwritten by the ShenfenzhengActivity result and checked in doSubmit.
     */
    private String shenfenzheng_no = null;
    private String shenfenzheng_zm = null;
    private String shenfenzheng_fm = null;

    /**
     * Seeded from the policy's type-3 file entry and overwritten by the YinhangkaActivity result.
     */
    private String yinhangka_img = null;
    private String yinhangka_kaihuhang = null;
    private String yinhangka_kahao = null;
    private String yinhangka_guishudi = null;
    private String open_bank = null;

    /**
     * Container that addOneKemuLayout appends each new block to and that the minus button removes
     * blocks from.
     */
    LinearLayout lipei_lay;

    TextView baodanhao_txt;
    TextView shenfenzheng_txt;
    TextView yinhangka_txt;

    TextView toubaoed_txt;
    TextView shengyube_txt;
    EditText beizhu_txt;


    TextView kemu_txt;
    TextView shijian_txt;
    TextView kaoshichengji_txt;
    TextView bukaofapiao_txt;

    /**
     * One shared instance that is passed to the identity and bank-card screens, updated in
     * onActivityResult and broadcast after a successful submit.
     */
    private MyBaoxianModel myBaoxianModel;

    private boolean user_122password_change_type = false;
    /**
     * The policy's insurance number, sent as the policy number; it stays "" when the intent
     * carries no policy.
     */
    private String baodanStr = "";
    /**
     * Keys are block tags as strings, such as "1". getLiPeiBean creates entries on first touch,
     * the minus button removes them, and score or receipt results replace them. Because this is a
     * HashMap, doSubmit's items come out in hash order, not in the order the blocks are displayed.
     */
    private Map<String, LiPeiBean> lipeiBeanMap = new HashMap<>();
    /**
     * Records which block opened the score or receipt screen, because the result intent does not
     * say; onActivityResult writes the returned bean under this key and updates the status text of
     * currentTextView.
     */
    private String currentTag = null;
    private View currentTextView = null;
    /**
     * Uses the same "yyyy-MM-dd" pattern that onTimeSelect writes with DateUtils, so timePicker
     * can parse a row's text back into a date.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the keyboard opens, for example
        // while typing in beizhu_txt.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_lipei);

        // Must follow setContentView: the generated binder requires every bound id to be present
        // and throws otherwise.
        ButterKnife.bind(this);
        mContext = this;
        // Registers in the shared CloseMe list; onDestroy removes it again.
        CloseMe.getInstance().Add(this);
        Util.setMiuiStatusBarDarkMode(this, true);
        ParallaxBackLayout pbl = ParallaxHelper.getParallaxBackLayout(this, true);
        pbl.setEdgeMode(0);
        pbl.setScrollThresHold(0.2f);
        // Each level is checked for null; if any level is missing, the summary views keep their
        // layout text and the personal fields stay null, so doSubmit rejects the claim later.
        myBaoxianModel = (MyBaoxianModel) getIntent().getSerializableExtra("baoxian");
        if (myBaoxianModel != null) {
            if (myBaoxianModel.getData() != null) {
                MyBaoxianModel.DataBean.Policy pl = myBaoxianModel.getData().getPolicy();
                if (pl != null) {
                    name = pl.getFull_name();
                    mobile = pl.getPhone();
                    baodanhao_txt.setText(pl.getOrder_sn());
                    baodanStr = pl.getInsurance_number();
                    shenfenzheng_no = pl.getIdentity_value();

                    toubaoed_txt.setText("¥" + pl.getMakeup());
                    // Remaining amount = makeup − used_money, with a missing used amount counted
                    // as 0. For example, makeup "300" and used "100" show ¥200; an empty makeup
                    // leaves shenyubao null and shows "¥-".
                    Integer shenyubao = null;
                    Integer uesdmoney = 0;
                    if (pl.getUsed_money() != null && pl.getUsed_money().length() > 0) {
                        uesdmoney = Integer.parseInt(pl.getUsed_money());
                    }
                    if (pl.getMakeup() != null && pl.getMakeup().length() > 0) {
                        shenyubao = Integer.parseInt(pl.getMakeup()) - uesdmoney;
                    }
                    // 剩余保额
                    shengyube_txt.setText("¥" + ( shenyubao == null ? "-"   : shenyubao.toString()));

                    if (myBaoxianModel.getData().getPolicy().getDefaultFileList() != null && myBaoxianModel.getData().getPolicy().getDefaultFileList().size() > 0) {
                        int shenfenType = 0;
                        int yinhangType = 0;
                        // Types 1 and 2 are the two identity images and type 3 is the bank card;
                        // if a type appears more than once, the later entry's values win.
                        for (MyBaoxianModel.DataBean.ImageFile f : myBaoxianModel.getData().getPolicy().getDefaultFileList()) {
                            if (f.getType() == 1 || f.getType() == 2) {
                                shenfenType++;
                                if (f.getType() == 1) {
                                    shenfenzheng_zm = f.getImage();
                                } else {
                                    shenfenzheng_fm = f.getImage();
                                }
                            }
                            if (f.getType() == 3) {
                                yinhangType++;
                                yinhangka_img = f.getImage();
                                yinhangka_kaihuhang = f.getBank();
                                yinhangka_kahao = f.getBank_card();
                                yinhangka_guishudi = f.getPlace();
                                open_bank = f.getOpen_bank();
                            }
                        }
                        // The identity status is set only when the count of type 1 and type 2
                        // entries is exactly 2, and the bank status only when there is exactly one
                        // type-3 entry; otherwise the layout text stays.
                        if (shenfenType == 2) {
                            shenfenzheng_txt.setText("已上传");
                        }
                        if (yinhangType == 1) {
                            // An uploaded card without a branch (open_bank) shows the
                            // missing-branch text instead, matching the later check in doSubmit.
                            if (open_bank != null && open_bank.length() > 0) {
                                yinhangka_txt.setText("已上传");
                            } else {
                                yinhangka_txt.setText("缺少开户行");
                            }

                        }
                    }
                }
            }
        }

        // Entry i of kemuIdList goes with entry i of kemuTxtList, so the two lists must stay the
        // same length and in the same order.
        kemuIdList = new ArrayList<>();
        kemuIdList.add(1);
        kemuIdList.add(2);
        kemuIdList.add(3);
        kemuTxtList = new ArrayList<>();
        kemuTxtList.add("科目一");
        kemuTxtList.add("科目二");
        kemuTxtList.add("科目三");

        //时间选择器
        selectedDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January and (2050, 11, 31) below is
        // 31 December.
        startDate.set(1900, 0, 1);
        endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A future date shows a toast and returns, leaving both the row text and its bean
                // unchanged.
                long currentTime = System.currentTimeMillis();
                if (date.getTime() > currentTime) {
                    MyToast.showToast(mContext, "选择日期不能大于当前日期");
                    return;
                }
                try {
                    String curTime = DateUtils.dateToString(date, "yyyy-MM-dd");
                    Logger.e(date.getTime() + "***" + curTime);
                    // The text is written to whatever TextView was passed to show(v). The bean is
                    // updated only if that view has a tag, and the tag picks the block whose bean
                    // gets the date.
                    if (v instanceof TextView) {
                        ((TextView) v).setText(curTime);
                        if (v.getTag() != null) {
                            LiPeiBean lipeiBean = getLiPeiBean(v.getTag().toString());
                            lipeiBean.setTime(curTime);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).
                setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_start_time, new CustomListener() {

                    // Finish calls returnData, which fires onTimeSelect, and then dismisses;
                    // cancel only dismisses, so nothing is stored.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24AD9D)
                .build();
    }


    /**
     * Receives clicks only from the nine views bound in the ViewBinder; rows of added blocks have
     * their own listeners in createRelativeLayout. A click is ignored whenever Util.isFastClick
     * returns false.
     */
    public void OnClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.more_back:
                    finish();
                    break;
                case R.id.lin_0: // 科目
                    kemuPicker(kemu_txt);
                    break;
                case R.id.lin_guakeshijian: // 挂科时间
                    timePicker(shijian_txt);
                    break;
                case R.id.lipei_add_lay:
                    addOneKemuLayout();
                    break;
                case R.id.submit_btn:
                    doSubmit();
                    break;
                case R.id.lin_4: //点击身份证上传项
                    // The identity and bank screens get the shared model and share request code 1;
                    // onActivityResult tells their results apart by result code.
                    Intent idetifyintent = new Intent(this, ShenfenzhengActivity.class);
                    idetifyintent.putExtra("baoxian", myBaoxianModel);
                    startActivityForResult(idetifyintent, 1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.lin_5: //点击银行卡上传项
                    Intent intent = new Intent(this, YinhangkaActivity.class);
                    intent.putExtra("baoxian", myBaoxianModel);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.lin_6: //点击考试成绩
                    gotoChengjiActivity(kaoshichengji_txt);
                    break;
                case R.id.lin_7: //点击补考发票
                    gotoFapiaoActivity(bukaofapiao_txt);
                    break;

            }
        }
    }

    /**
     * 科目选择
     */

    private void kemuPicker(final View view) {
        // A new picker is built for each call so that the listener captures this call's target
        // view. Selection writes the label to the view and the matching ID to the bean for the
        // view's tag; for example, options1 = 2 gives the third label and ID 3.
        pvCustomOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(kemuTxtList.get(options1));
                }
                LiPeiBean lipeiBean = getLiPeiBean(view.getTag().toString());
                lipeiBean.setKemuId(kemuIdList.get(options1));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                tvAdd.setText("选择挂科科目");

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData triggers onOptionsSelect above; dismiss alone would close the
                        // picker without storing anything.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .isDialog(true)
                .build();
        pvCustomOptions.setPicker(kemuTxtList);
        pvCustomOptions.show();
    }

    /**
     * Opens the shared date picker on the date already shown in the row, or on selectedDate when
     * the row is empty. If the text fails to parse, the exception is printed and c keeps the
     * current time.
     */
    private void timePicker(View v) {
        String t = null;
        if (v instanceof TextView) {
            t = ((TextView) v).getText().toString();
        }
        if (t != null && t.equals("") == false) {
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(t));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pvCustomTime.setDate(c);
        } else {
            pvCustomTime.setDate(selectedDate);
        }
        // Passing v makes it the view that onTimeSelect receives, which is how the shared picker
        // knows which row to fill.
        pvCustomTime.show(v);
    }

    /**
     * Saves the block's tag and status view for onActivityResult, then sends that block's bean
     * (created if absent) as the "lipei" extra so the score screen starts from its current data.
     */
    private void gotoChengjiActivity(View v) {
        currentTag = v.getTag().toString();
        currentTextView = v;
        LiPeiBean lipeiBean = getLiPeiBean(currentTag);

        Intent intent = new Intent(LiPeiActivity.this, ChengjiActivity.class);
        intent.putExtra("lipei", lipeiBean);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Works the same way as gotoChengjiActivity, but opens the receipt screen and returns under
     * FapiaoActivity.RESULT_CODE.
     */
    public void gotoFapiaoActivity(View v) {
        currentTag = v.getTag().toString();
        currentTextView = v;
        LiPeiBean lipeiBean = getLiPeiBean(currentTag);

        Intent intent = new Intent(LiPeiActivity.this, FapiaoActivity.class);
        intent.putExtra("lipei", lipeiBean);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Get-or-create: the first pick or screen visit for a block registers its bean, and from then
     * on doSubmit requires that block to be complete.
     */
    private LiPeiBean getLiPeiBean(String tag) {
        LiPeiBean lipeiBean = lipeiBeanMap.get(tag);
        if (lipeiBean == null) {
            lipeiBean = new LiPeiBean();
            lipeiBeanMap.put(tag, lipeiBean);
        }
        return lipeiBean;
    }


    /**
     * Tag counter for added blocks. Pre-incrementing makes the first tag 1, and because it is
     * never decremented, a tag is not reused after its block is removed, so map keys stay
     * distinct.
     */
    int pubIdx = 0;

    /**
     * Builds one block as a vertical layout: four rows, each followed by a divider, and then a
     * minus button. The block, every row and every value text carry the same tag, so every action
     * in the block reaches the same bean.
     */
    private void addOneKemuLayout() {
        final LinearLayout laykemu = new LinearLayout(this);
        laykemu.setTag(++pubIdx);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        laykemu.setOrientation(LinearLayout.VERTICAL);
         laykemu.setLayoutParams(params);
        // The ids add_kemu_01 to add_kemu_04 repeat in every block; this works because each id
        // only has to resolve the LEFT_OF rule inside its own row's RelativeLayout.
        RelativeLayout relativeLayout1 = createRelativeLayout(RP_kemuPicker, laykemu, R.id.add_kemu_01, "挂科科目", "请选择科目", R.drawable.right_jiantou_icon, 10, null);

        RelativeLayout relativeLayout2 = createRelativeLayout(RP_shijianPicker, laykemu, R.id.add_kemu_02, "挂科时间", "请选择时间", R.drawable.right_jiantou_icon, 0, null);

        RelativeLayout relativeLayout3 = createRelativeLayout(RP_chengjiClick, laykemu, R.id.add_kemu_03, "考试不合格成绩截图", "未上传", R.drawable.right_jiantou_icon, 0, null);

        RelativeLayout relativeLayout4 = createRelativeLayout(RP_fapiaoClick, laykemu, R.id.add_kemu_04, "补考费凭证", "未上传", R.drawable.right_jiantou_icon, 0, null);

        LinearLayout minusLayout = new LinearLayout(laykemu.getContext());

        // The minus button is 44dp tall, with 15dp side margins and 10dp top and bottom margins,
        // converted to pixels by dp2px.
        final LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(this, 44));
        int rightpadding = dp2px(this, 15);
        int topbuttonpadding = dp2px(this, 10);
        margins.setMargins(rightpadding, topbuttonpadding, rightpadding, topbuttonpadding);
        minusLayout.setBackgroundResource(R.drawable.lipei_sub_bg);
        minusLayout.setLayoutParams(margins);
        minusLayout.setGravity(Gravity.CENTER);
        // Removing both the bean and the view keeps lipeiBeanMap in step with what is shown, so
        // doSubmit no longer checks or sends the deleted block.
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lipeiBeanMap.remove(laykemu.getTag().toString());
                lipei_lay.removeView(laykemu);
            }
        });
        ImageView btn = new ImageView(minusLayout.getContext());
        LinearLayout.LayoutParams images = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        images.setMargins(0, 0, topbuttonpadding, 0);
        btn.setLayoutParams(images);
        btn.setImageResource(R.mipmap.lipei_sub);
        TextView minus_text = new TextView(minusLayout.getContext());
        final LinearLayout.LayoutParams minus_text_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        minus_text.setLayoutParams(minus_text_param);
        minus_text.setText("点击“-”删除科目");
        minus_text.setTextColor(getResources().getColor(R.color.lipei_sub_red));
        minus_text.setTextSize(16);
        minusLayout.addView(btn);
        minusLayout.addView(minus_text);

        View view1 = new View(laykemu.getContext());
        // All four dividers share this one params object, which is 0.5dp tall; for example, at
        // density 3 that is 1.5 px, which the int cast truncates to 1.
        RelativeLayout.LayoutParams lparm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(this, 0.5f));
        lparm.leftMargin = dp2px(this, 10);
        lparm.rightMargin = dp2px(this, 10);
        view1.setLayoutParams(lparm);
        view1.setBackgroundColor(getResources().getColor(R.color.percent_gray));
        View view2 = new View(laykemu.getContext());
        view2.setLayoutParams(lparm);
        view2.setBackgroundColor(getResources().getColor(R.color.percent_gray));
        View view3 = new View(laykemu.getContext());
        view3.setLayoutParams(lparm);
        view3.setBackgroundColor(getResources().getColor(R.color.percent_gray));
        View view4 = new View(laykemu.getContext());
        view4.setLayoutParams(lparm);
        view4.setBackgroundColor(getResources().getColor(R.color.percent_gray));

        // The order of these addView calls is the order on screen: rows and dividers alternate,
        // and the minus button comes last.
        laykemu.addView(relativeLayout1);
        laykemu.addView(view1);
        laykemu.addView(relativeLayout2);
        laykemu.addView(view2);
        laykemu.addView(relativeLayout3);
        laykemu.addView(view3);
        laykemu.addView(relativeLayout4);
        laykemu.addView(view4);
        laykemu.addView(minusLayout);
        lipei_lay.addView(laykemu);

    }

    /**
     * The rpType values that createRelativeLayout switches on to decide what a row opens when
     * tapped.
     */
    private static final int RP_kemuPicker = 0;
    private static final int RP_shijianPicker = 1;
    private static final int RP_chengjiClick = 2;
    private static final int RP_fapiaoClick = 3;

    /**
     * Builds one row: the label on the left, the icon aligned right with id addres, and the value
     * text placed just left of that icon. The tap action selected by rpType always targets
     * textpick, so each picker or screen result updates that row's value text. The optional
     * listener goes only on the icon, and every call in addOneKemuLayout passes null.
     */
    private RelativeLayout createRelativeLayout(final int rpType, LinearLayout laykemu, int addres, String l, String r, int imgsrc, int topbuttonpadding, View.OnClickListener listener) {
        RelativeLayout relativeLayout1 = new RelativeLayout(laykemu.getContext());
        relativeLayout1.setBackgroundColor(getResources().getColor(R.color.course));
        int paddingValue = dp2px(this, 15);
        relativeLayout1.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        relativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row copies the block tag as well, although the actions read the tag from textpick.
        relativeLayout1.setTag(laykemu.getTag());

        TextView text = new TextView(relativeLayout1.getContext());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        text.setLayoutParams(layoutParams);
        text.setText(l);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(relativeLayout1.getContext());
        imageView.setId(addres);
        RelativeLayout.LayoutParams pic1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pic1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pic1.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(pic1);
        imageView.setImageResource(imgsrc);

        final TextView textpick = new TextView(relativeLayout1.getContext());
        RelativeLayout.LayoutParams textlayout1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textlayout1.rightMargin = dp2px(this, 8);
        textlayout1.addRule(RelativeLayout.LEFT_OF, addres);
        textpick.setLayoutParams(textlayout1);
        textpick.setText(r);
        textpick.setTextColor(getResources().getColor(R.color.appoint_text_gray));
        textpick.setGravity(Gravity.CENTER_VERTICAL);
        // kemuPicker, timePicker and the goto methods read this tag to find the block's bean.
        textpick.setTag(laykemu.getTag());

        relativeLayout1.addView(text);
        relativeLayout1.addView(imageView);
        relativeLayout1.addView(textpick);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        switch (rpType) {
            case RP_kemuPicker:
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kemuPicker(textpick);
                    }
                });
                break;
            case RP_shijianPicker:
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker(textpick);
                    }
                });
                break;

            case RP_chengjiClick:
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoChengjiActivity(textpick);
                    }
                });
                break;
            case RP_fapiaoClick:
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoFapiaoActivity(textpick);
                    }
                });
                break;

        }

        return relativeLayout1;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates; for example, 15dp
     * at density 2.0 gives 30 px.
     */
    public static int dp2px(Context mContext, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast. First each block needs
     * a subject ID above 0, a date, at least one score image and at least one receipt; then name,
     * phone, order number and identity data; then bank data.
     */
    private void doSubmit() {
        if (lipeiBeanMap.isEmpty()) {
            MyToast.showToast(this, "请填写理赔信息");
            return;
        }
        Iterator<String> iterators = lipeiBeanMap.keySet().iterator();
        List<LiPeiItem> lipeiList = new ArrayList<LiPeiItem>();
        while (iterators.hasNext()) {
            String tag = iterators.next();

            LiPeiBean lipeiBean = lipeiBeanMap.get(tag);
            if (lipeiBean.getKemuId() == null || lipeiBean.getKemuId() <= 0) {
                MyToast.showToast(this, "请选择挂科科目");
                return;
            }
            if (lipeiBean.getTime() == null || lipeiBean.getTime().length() <= 0) {
                MyToast.showToast(this, "请选择挂科时间");
                return;
            }
            if (lipeiBean.getChengjiImageList1() == null || lipeiBean.getChengjiImageList1().size() <= 0) {
                MyToast.showToast(this, "请上传考试成绩截图");
                return;
            }
            if (lipeiBean.getImageFapiaoList() == null || lipeiBean.getImageFapiaoList().size() <= 0) {
                MyToast.showToast(this, "请上传补考费凭证");
                return;
            }

            LiPeiItem lipeiItem = new LiPeiItem();
            lipeiItem.setKm_type(lipeiBean.getKemuId().toString());
            lipeiItem.setTimes(lipeiBean.getTime());
            // List.toString gives "[a, b]"; removing the brackets leaves a comma-and-space
            // separated string such as "a, b".
            lipeiItem.setEvidences(lipeiBean.getChengjiImageList1().toString().replaceAll("\\[|\\]", ""));
            lipeiItem.setEvidences2(lipeiBean.getChengjiImageList2().toString().replaceAll("\\[|\\]", ""));
            lipeiItem.setInvoices(lipeiBean.getImageFapiaoList().toString().replaceAll("\\[|\\]", ""));
            lipeiList.add(lipeiItem);

        }
        if (name == null || name.length() <= 0) {
            MyToast.showToast(this, "投保人姓名为空");
            return;
        }
        if (mobile == null || mobile.length() <= 0) {
            MyToast.showToast(this, "联系电话为空");
            return;
        }
        baodanhao = baodanhao_txt.getText().toString();
        if (baodanhao == null || baodanhao.length() <= 0) {
            MyToast.showToast(this, "请填写订单号");
            return;
        }
        if (shenfenzheng_no == null) {
            MyToast.showToast(this, "请填写身份证号码");
            return;
        }

        if (shenfenzheng_zm == null) {
            MyToast.showToast(this, "请上传身份证正面照");
            return;
        }
        if (shenfenzheng_fm == null) {
            MyToast.showToast(this, "请上传身份证反面照");
            return;
        }
        if (yinhangka_img == null) {
            MyToast.showToast(this, "请上传银行卡正面照");
            return;
        }
        if (yinhangka_kaihuhang == null) {
            MyToast.showToast(this, "请填写银行卡所属银行");
            return;
        }
        if (yinhangka_guishudi == null) {
            MyToast.showToast(this, "请填写银行卡归属地");
            return;
        }
        if (open_bank == null || open_bank.length() <= 0) {
            MyToast.showToast(this, "请填写银行卡开户行信息");
            return;
        }
        if (yinhangka_kahao == null) {
            MyToast.showToast(this, "请填写银行卡卡号");
            return;
        }
        // The card number must have at least 10 characters, so a 9-character number is rejected
        // here.
        if (yinhangka_kahao.length() < 10) {
            MyToast.showToast(this, "请填写正确的银行卡卡号");
            return;
        }
        String remark = beizhu_txt.getText().toString();
        Gson gson = new Gson();
        String json = gson.toJson(lipeiList);
        // Without a network the method returns before building the request; any message comes from
        // Util.CheckNetwork.
        if (Util.CheckNetwork(this) == false) {
            return;
        }
        // Retrofit binds these arguments by position, so their order must match the parameters of
        // claimSubmit.
        com.solvero.exejia.api.Retrofit.getApiService().claimSubmit(
                name, // 投保人姓名
                mobile, // 联系电话
                baodanStr, // 保单号
                shenfenzheng_zm, // 身份证正面照
                shenfenzheng_fm, // 身份证反面照
                yinhangka_img, // 银行卡正面照
                json, // 挂科的课目、时间、考试成绩、补考发票信息
                yinhangka_kaihuhang, // 开户行
                yinhangka_kahao, // 银行卡号
                yinhangka_guishudi, // 归属地
                shenfenzheng_no, // 身份证号码
                open_bank, // 开户行信息、支行信息
                remark
        ).enqueue(
                new Callback<BaseModels>() {
                    @Override
                    public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                        // Success needs both HTTP 200 and a body whose status is "0"; otherwise
                        // the server's message is shown, or a generic message if the body is null.
                        if (response.code() == 200) {
                            BaseModels rootModels = response.body();
                            if (rootModels != null && "0".equals(rootModels.getStatus())) {
                                MyToast.showToast(LiPeiActivity.this, "理赔申请提交成功");
                                Intent intent = new Intent(LiPeiActivity.this, LiPeiSuccessActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                                // Sends the updated model as the "baoxian" extra with action
                                // "com.solvero.baoxian" before finishing, so registered receivers
                                // can refresh with the data entered here.
                                Intent intent1 = new Intent();
                                intent1.setAction("com.solvero.baoxian");
                                intent1.putExtra("baoxian", myBaoxianModel);
                                LiPeiActivity.this.sendBroadcast(intent1);

                                finish();
                            } else {
                                if (rootModels != null) {
                                    MyToast.showToast(LiPeiActivity.this, rootModels.getMsg());
                                } else {
                                    MyToast.showToast(LiPeiActivity.this, "申请提交失败，请稍后重试！");
                                }
                            }
                        } else {
                            MyToast.showToast(LiPeiActivity.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failure is only logged; the user sees no message and the screen stays
                        // open.
                        Logger.e("onFailure");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the bound views and deregisters from CloseMe before the superclass teardown runs.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four sub-screens use request code 1 and differ only by result code; any other result
        // code, such as a cancel, changes nothing.
        if (requestCode == 1) {
            if (resultCode == ShenfenzhengActivity.RESULT_CODE) { //  身份证
                shenfenzheng_no = data.getStringExtra("shenfenzheng_no");
                shenfenzheng_zm = data.getStringExtra("shenfenzheng_zm");
                shenfenzheng_fm = data.getStringExtra("shenfenzheng_fm");
                // The status text follows a precedence: a missing number is reported first, then a
                // missing front or back image.
                if (shenfenzheng_no == null || shenfenzheng_no.length() <= 0) {
                    shenfenzheng_txt.setText("身份证号码未填写");
                } else {
                    if (shenfenzheng_zm == null || shenfenzheng_fm == null) {
                        shenfenzheng_txt.setText("未上传");
                    } else {
                        shenfenzheng_txt.setText("已上传");
                    }
                }
                // 更改相关数据
                if (myBaoxianModel != null && myBaoxianModel.getData() != null && myBaoxianModel.getData().getPolicy() != null) {
                    myBaoxianModel.getData().getPolicy().setIdentity_value(shenfenzheng_no);
                    List<MyBaoxianModel.DataBean.ImageFile> list = myBaoxianModel.getData().getPolicy().getDefaultFileList();
                    boolean isZm = false, isFm = false;
                    if (list != null) {
                        for (MyBaoxianModel.DataBean.ImageFile f : list) {
                            if (f.getType() == 1) {
                                f.setImage(shenfenzheng_zm);
                                f.setImage_full_path(data.getStringExtra("shenfenzheng_zm_full"));
                                isZm = true;
                            } else if (f.getType() == 2) {
                                f.setImage(shenfenzheng_fm);
                                f.setImage_full_path(data.getStringExtra("shenfenzheng_fm_full"));
                                isFm = true;
                            }
                        }
                    } else {
                        // A fresh list is attached to the policy so that the entries appended
                        // below are kept in the model.
                        list = new ArrayList<>();
                        myBaoxianModel.getData().getPolicy().setDefaultFileList(list);
                    }
                    if (isZm == false) {
                        MyBaoxianModel.DataBean.ImageFile f = new MyBaoxianModel.DataBean.ImageFile();
                        f.setType(1);
                        f.setImage(shenfenzheng_zm);
                        f.setImage_full_path(data.getStringExtra("shenfenzheng_zm_full"));
                        list.add(f);
                    }
                    if (isFm == false) {
                        MyBaoxianModel.DataBean.ImageFile f = new MyBaoxianModel.DataBean.ImageFile();
                        f.setType(2);
                        f.setImage(shenfenzheng_fm);
                        f.setImage_full_path(data.getStringExtra("shenfenzheng_fm_full"));
                        list.add(f);
                    }

                }
            } else if (resultCode == YinhangkaActivity.RESULT_CODE) { //  银行卡
                yinhangka_img = data.getStringExtra("yinhangka_zm");
                yinhangka_kaihuhang = data.getStringExtra("yinhangka_kaihuhang");
                yinhangka_kahao = data.getStringExtra("yinhangka_no");
                yinhangka_guishudi = data.getStringExtra("yinhangka_guishudi");
                open_bank = data.getStringExtra("open_bank");

                // The first missing item decides the status text, in this order: card number,
                // bank, place, branch and image.
                if (yinhangka_kahao == null || yinhangka_kahao.length() <= 0) {
                    yinhangka_txt.setText("卡号未填写");
                } else {
                    if (yinhangka_kaihuhang == null || yinhangka_kaihuhang.length() <= 0) {
                        yinhangka_txt.setText("银行未填写");
                    } else {
                        if (yinhangka_guishudi == null || yinhangka_guishudi.length() <= 0) {
                            yinhangka_txt.setText("银行卡归属地未填写");
                        } else {
                            if (open_bank == null || open_bank.length() <= 0) {
                                yinhangka_txt.setText("开户行信息未填写");
                            } else {
                                if (yinhangka_img == null) {
                                    yinhangka_txt.setText("未上传");
                                } else {
                                    yinhangka_txt.setText("已上传");
                                }
                            }
                        }
                    }
                }
                // Same write-back as for identity, for the type-3 entry: it is updated in place
                // when present and appended otherwise.
                if (myBaoxianModel != null && myBaoxianModel.getData() != null && myBaoxianModel.getData().getPolicy() != null) {
                    List<MyBaoxianModel.DataBean.ImageFile> list = myBaoxianModel.getData().getPolicy().getDefaultFileList();
                    boolean isZm = false;
                    if (list != null) {
                        for (MyBaoxianModel.DataBean.ImageFile f : list) {
                            if (f.getType() == 3) {
                                f.setBank(yinhangka_kaihuhang);
                                f.setBank_card(yinhangka_kahao);
                                f.setImage(yinhangka_img);
                                f.setPlace(yinhangka_guishudi);
                                f.setOpen_bank(open_bank);

                                f.setImage_full_path(data.getStringExtra("yinhangka_zm_full"));
                                isZm = true;
                            }

                        }
                    } else {
                        list = new ArrayList<>();
                        myBaoxianModel.getData().getPolicy().setDefaultFileList(list);
                    }
                    if (isZm == false) {
                        MyBaoxianModel.DataBean.ImageFile f = new MyBaoxianModel.DataBean.ImageFile();
                        f.setType(3);
                        f.setImage(yinhangka_img);
                        f.setImage_full_path(data.getStringExtra("yinhangka_zm_full"));
                        f.setBank(yinhangka_kaihuhang);
                        f.setBank_card(yinhangka_kahao);
                        f.setPlace(yinhangka_guishudi);
                        f.setOpen_bank(open_bank);
                        list.add(f);
                    }
                }
            } else if (resultCode == ChengjiActivity.RESULT_CODE) { // 考试成绩
                // The returned bean replaces the stored one for currentTag, so fields set earlier
                // by the pickers survive only if the score screen sends them back.
                LiPeiBean lipei = (LiPeiBean) data.getSerializableExtra("lipei");
                List tmpChengjiList = lipei.getChengjiImageList1();
                if (tmpChengjiList == null || tmpChengjiList.size() <= 0) {
                    if (currentTextView != null && currentTextView instanceof TextView) {
                        ((TextView) currentTextView).setText("未上传");
                    }
                } else {
                    if (currentTextView != null && currentTextView instanceof TextView) {
                        ((TextView) currentTextView).setText("已上传");
                    }
                }

                lipeiBeanMap.put(currentTag, lipei);
                Log.i("==lipei", lipei.toString());
            } else if (resultCode == FapiaoActivity.RESULT_CODE) { // 发票
                // Same handling as the score result, but the status text depends on the receipt
                // image list.
                LiPeiBean lipei = (LiPeiBean) data.getSerializableExtra("lipei");
                List tmpFapiaoList = lipei.getImageFapiaoList();
                if (tmpFapiaoList == null || tmpFapiaoList.size() <= 0) {
                    if (currentTextView != null && currentTextView instanceof TextView) {
                        ((TextView) currentTextView).setText("未上传");
                    }
                } else {
                    if (currentTextView != null && currentTextView instanceof TextView) {
                        ((TextView) currentTextView).setText("已上传");
                    }
                }

                lipeiBeanMap.put(currentTag, lipei);
                Log.i("==lipei", lipei.toString());
            }
        }
    }
}
