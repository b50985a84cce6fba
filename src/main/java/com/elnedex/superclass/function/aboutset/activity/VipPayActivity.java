/*
 * Runs the VIP purchase screen. onCreate reads the caller's label from the intent, prepares the
 * views, shows the cached user and VIP state, then loads the goods list from the server. Up to
 * three goods fill three order cards. Tapping a card stores its index in currentSelect, and the
 * pay button uses vipGoods and currentSelect to request a prepay order, hands it to WXPayManager,
 * and after success refetches the user by WeChat openid to update the VIP title. Users without an
 * openid are sent through WXLoginManager to bind first, and every login outcome redraws the user
 * area.
 */
package com.elnedex.superclass.function.aboutset.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.image.DisplayOptions;
import com.brinotia.base.util.net.NetworkUtil;
import com.brinotia.base.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.model.VipGood;
import com.elnedex.superclass.function.aboutset.model.WxPrePay;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.wxlogin.LoginCallback;
import com.elnedex.superclass.wxlogin.VipStatus;
import com.elnedex.superclass.wxlogin.WXLoginManager;
import com.elnedex.superclass.wxlogin.WXPayManager;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;

import java.util.List;

/**
 * 会员购买界面
 */
public class VipPayActivity extends AppBaseActivity{

    /**
     * initView and refreshUserInfo use these bound views right after super.onCreate, so they must
     * already be non-null at that point.
     */
    @BindView(viewId = R.id.img_back)
    ImageView imgBack;
    @BindView(viewId = R.id.tv_title)
    TextView tvTitle;
    @BindView(viewId = R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(viewId = R.id.iv_vip)
    ImageView ivVip;
    @BindView(viewId = R.id.tv_user_name)
    TextView tvUserName;
    @BindView(viewId = R.id.btn_bindwx)
    Button btnbindwx;
    /**
     * Views for order card 1: plan name, original price drawn with a strike-through, and the price
     * actually paid; cards 2 and 3 repeat the pattern.
     */
    @BindView(viewId = R.id.tv_order_name1)
    TextView tvOrderame1;
    @BindView(viewId = R.id.tv_money_original1)
    TextView tvMoneyOriginal1;
    @BindView(viewId = R.id.tv_real_money1)
    TextView tvRealMoney1;

    @BindView(viewId = R.id.rl_pay_orders)
    RelativeLayout rlOrders;

    /**
     * Starts INVISIBLE and is only shown by fillGoods when the list has at least one good; tapping
     * it selects index 0.
     */
    @BindView(viewId = R.id.rl_pay_order1)
    RelativeLayout rlOrder1;
    @BindView(viewId = R.id.tv_order_name2)
    TextView tvOrderame2;
    @BindView(viewId = R.id.tv_money_original2)
    TextView tvMoneyOriginal2;
    @BindView(viewId = R.id.tv_real_money2)
    TextView tvRealMoney2;
    @BindView(viewId = R.id.rl_pay_order2)
    RelativeLayout rlOrder2;
    @BindView(viewId = R.id.tv_order_name3)
    TextView tvOrderame3;
    @BindView(viewId = R.id.tv_money_original3)
    TextView tvMoneyOriginal3;
    @BindView(viewId = R.id.tv_real_money3)
    TextView tvRealMoney3;
    @BindView(viewId = R.id.rl_pay_order3)
    RelativeLayout rlOrder3;

    /**
     * Privilege row shown only while AdManager reports ads are displayed; tapping it toasts that
     * VIP removes ads.
     */
    @BindView(viewId = R.id.rl_tequan1)
    RelativeLayout rlTequan1;
    @BindView(viewId = R.id.rl_tequan2)
    RelativeLayout rlTequan2;
    @BindView(viewId = R.id.rl_tequan3)
    RelativeLayout rlTequan3;

    @BindView(viewId = R.id.tv_tequan3_name)
    TextView tvTequan3Name;
    @BindView(viewId = R.id.tv_tequan4_name)
    TextView tvTequan4Name;


    @BindView(viewId = R.id.rl_btn_wx_pay)
    RelativeLayout btnWxPay;

    /**
     * Receives the "立省…元" saving text; its container rlLiSheng1 is only visible while card 1 is
     * selected.
     */
    @BindView(viewId = R.id.tv_lisheng1)
    TextView tvLiSheng1;
    @BindView(viewId = R.id.rl_lisheng2)
    RelativeLayout rlLiSheng2;
    @BindView(viewId = R.id.tv_lisheng2)
    TextView tvLiSheng2;
    @BindView(viewId = R.id.rl_lisheng3)
    RelativeLayout rlLiSheng3;
    @BindView(viewId = R.id.tv_lisheng3)
    TextView tvLiSheng3;


    @BindView(viewId = R.id.tv_video_num)
    TextView tvVideoNum;

    /**
     * Shows AppConfig.QQ_APP_ID underlined; tapping it opens the default QQ chat.
     */
    @BindView(viewId = R.id.tv_contact_qq)
    TextView tvContactQQ;

    @BindView(viewId = R.id.rl_lisheng1)
    RelativeLayout rlLiSheng1;

    /**
     * Null until getVipInfos succeeds; indexes 0 to 2 map to cards 1 to 3, and startWxPay reads
     * the good at currentSelect.
     */
    private List<VipGood> vipGoods;

    /**
     * Intent extra key read in onCreate to fill fromPlaceName.
     */
    public static final String FROM_PLACE_NAME="fromPlaceName";

    /**
     * Index into vipGoods of the chosen card, set only by selectPlace; stays 0 until a card is
     * chosen.
     */
    private int currentSelect = 0;

    /**
     * 来自哪个页面
     */
    String fromPlaceName="购买vip";
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are hidden and styled first, then the cached user is shown, and
        // only then is the async goods request started, whose callback fills and selects cards.
        super.onCreate(savedInstanceState);
        api= WXAPIFactory.createWXAPI(this, "");
        // getStringExtra returns null when the caller did not put this extra, replacing the
        // default label.
        fromPlaceName= getIntent().getStringExtra(FROM_PLACE_NAME);
        initView();
        refreshUserInfo();
        initListener();
        getVipInfos();

    }



    private void initView() {
        // INVISIBLE keeps each card's layout space, so the page does not jump when fillGoods
        // reveals the cards.
        rlOrder1 . setVisibility ( View . INVISIBLE );
        rlOrder2 . setVisibility ( View . INVISIBLE );
        rlOrder3 . setVisibility ( View . INVISIBLE );

        // Paint.setFlags replaces every existing flag rather than adding one, which is why
        // anti-aliasing is switched back on below.
        tvMoneyOriginal1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        tvMoneyOriginal2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
        tvMoneyOriginal3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );

        tvMoneyOriginal1.getPaint().setAntiAlias(true);//抗锯齿
        tvMoneyOriginal2.getPaint().setAntiAlias(true);//抗锯齿
        tvMoneyOriginal3.getPaint().setAntiAlias(true);//抗锯齿

        tvContactQQ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        tvContactQQ.getPaint().setAntiAlias(true);//抗锯齿
        tvContactQQ . setText(AppConfig.QQ_APP_ID);

        rlTequan1.setVisibility(AdManager.isShowADView()? View.VISIBLE:View.GONE);
        tvTequan4Name.setText("更多经验\n加速升级");
    }

    /**
     * 刷新当前VIP状态
     */
    private void refreshVipStatus(){
        // The icon follows VipStatus.isVip while the title follows the remaining days, so the two
        // are decided separately.
        boolean isVip = VipStatus.isVip();
        ivVip.setVisibility(isVip ? View.VISIBLE:View.GONE);
        double vipLestDays = VipStatus.getRemainingDays();
        // -1 marks a permanent VIP. Example: 12.7 days gives "VIP剩余12天" because the int cast
        // truncates, and 0.4 days gives "VIP不足1天".
        if(vipLestDays == -1){
            tvTitle.setText("永久VIP");
        }else if(vipLestDays >= 1){//1天或者以上时
            tvTitle.setText("VIP剩余"+(int)vipLestDays+"天");
        }else if(vipLestDays > 0 && vipLestDays < 1){//最后1天
            tvTitle.setText("VIP不足1天");
        }else{
            // Reached for 0 or any negative other than -1, so the title depends only on whether
            // VipStatus still reports VIP.
            if(isVip ){
                tvTitle.setText("VIP不足1天");
            } else {
                tvTitle.setText("VIP会员购买");
            }
        }
    }

    /**
     * 获取VIP商品列表
     */
    private void getVipInfos() {
        // The loading dialog is dismissed in both callbacks, so a failed request does not leave it
        // on screen.
        showLoadingDialog();
        ServerUtil.getVipGoods(new RequestCallback<List<VipGood>>() {
            @Override
            public void onSuccess(List<VipGood> vipGoods) {
                // Stored before fillGoods runs, because fillGoods checks this field rather than
                // its argument for emptiness.
                VipPayActivity.this.vipGoods = vipGoods;
                fillGoods(vipGoods, null);
                disMissLoadingDialog();
            }

            @Override
            public void onFailed(String serverCode, String errorMsg) {
                // On failure the list argument is null and the server's message is passed for the
                // error toast.
                fillGoods(null, errorMsg);
                disMissLoadingDialog();
            }
        });
    }

    /**
     * 更新当前VIP数据到界面
     */
    private void fillGoods(List<VipGood> vipGoods, String errorMsg) {
        // The toast appends errorMsg by string concatenation, so on a successful but empty list it
        // would read "null".
        if(CollectionUtils.isEmpty(this.vipGoods)){
            showLongToast("商品列表获取失败，错误码："+errorMsg);
            return;
        }


        // Each card is filled only when the list is long enough, and goods past the third are
        // ignored. Example: two goods reveal cards 1 and 2 while card 3 stays invisible.
        if(vipGoods.size()>=1){
            rlOrder1.setVisibility(View.VISIBLE);
            VipGood good = this.vipGoods.get(0);
            tvOrderame1.setText(good.getDesc());
            tvMoneyOriginal1.setText(good.getMoney()+"");
            tvRealMoney1.setText(good.getRealMoney()+"");
            // Example: an original price of 30.0 and a real price of 18.0 give 12.0, shown as "
            // 立省12.0元".
            double saveMoney = good.getMoney() - good.getRealMoney();
            tvLiSheng1.setText(" 立省"+saveMoney+"元");
        }

        if(vipGoods.size()>=2){
            rlOrder2.setVisibility(View.VISIBLE);
            VipGood good = this.vipGoods.get(1);
            tvOrderame2.setText(good.getDesc());
            tvMoneyOriginal2.setText(good.getMoney()+"");
            tvRealMoney2.setText(good.getRealMoney()+"");
            double saveMoney = good.getMoney() - good.getRealMoney();
            tvLiSheng2.setText(" 立省"+saveMoney+"元");
        }
        if(vipGoods.size()>=3){
            rlOrder3.setVisibility(View.VISIBLE);
            VipGood good = this.vipGoods.get(2);
            tvOrderame3.setText(good.getDesc());
            tvMoneyOriginal3.setText(good.getMoney()+"");
            tvRealMoney3.setText(good.getRealMoney()+"");
            double saveMoney = good.getMoney() - good.getRealMoney();
            tvLiSheng3.setText(" 立省"+saveMoney+"元");
        }
        //默认选择第一个物品
        selectPlace(0);
    }

    /**
     * 选择订单
     */
    private void selectPlace(int index) {
        // Resets all three cards to the normal background and hides every saving label, then
        // highlights one, so exactly one card looks selected for index 0, 1 or 2.
        this.currentSelect = index;
        rlOrder1.setBackgroundResource(R.drawable.shape_payorder_normal);
        rlOrder2.setBackgroundResource(R.drawable.shape_payorder_normal);
        rlOrder3.setBackgroundResource(R.drawable.shape_payorder_normal);

        rlLiSheng1.setVisibility(View.INVISIBLE);
        rlLiSheng2.setVisibility(View.INVISIBLE);
        rlLiSheng3.setVisibility(View.INVISIBLE);

        if(index == 0){
            rlOrder1.setBackgroundResource(R.drawable.shape_payorder_select);
            rlLiSheng1.setVisibility(View.VISIBLE);
        }else if(index == 1){
            rlOrder2.setBackgroundResource(R.drawable.shape_payorder_select);
            rlLiSheng2.setVisibility(View.VISIBLE);
        }else if(index == 2){
            rlOrder3.setBackgroundResource(R.drawable.shape_payorder_select);
            rlLiSheng3.setVisibility(View.VISIBLE);
        }
        // Reads vipGoods at index, so it needs the list loaded and at least index+1 goods.
        showShortToast("您选中了"+vipGoods.get(index).getDesc()+" 点击微信支付即可购买享受特权");

    }

    private void initListener() {
    }

    @OnClick(ids = {R.id.btn_bindwx,
            R.id.rl_pay_order1,
            R.id.rl_pay_order2,
            R.id.rl_pay_order3,
            R.id.rl_tequan1,
            R.id.rl_tequan2,
            R.id.rl_tequan3,
            R.id.rl_btn_wx_pay,
            R.id.iv_user_head,
            R.id.tv_contact_qq,
    })
    public void onViewClicked(View view) {
        // Called for every id listed in OnClick; ids without a case, and the two empty privilege
        // cases, do nothing.
        switch (view.getId()) {
            case R.id.btn_bindwx://绑定微信
                // When already bound, this redraws the user area instead of starting a second
                // login.
                if(UserManager.hasWeiXinOpenId()){//已经绑定微信了
                    showShortToast("您已经绑定微信了");
                    refreshUserInfo();
                }else {
                    startWxLogin();
                }
                break;
            case R.id.iv_user_head://头像也可以触发绑定
                // Tapping the avatar of a bound user does nothing; unbound users start the same
                // login as the bind button.
                if(UserManager.hasWeiXinOpenId()){//已经绑定微信了

                }else {
                    startWxLogin();
                }
                break;
            case R.id.rl_pay_order1://第1个订单
                selectPlace(0);
                break;
            case R.id.rl_pay_order2://第2个订单
                selectPlace(1);
                break;
            case R.id.rl_pay_order3://第3个订单
                selectPlace(2);
                break;
            case R.id.rl_tequan1://会员特权第一个说明
                showLongToast("开启vip不再显示广告");
                break;
            case R.id.rl_tequan2:

                break;
            case R.id.rl_tequan3:

                break;
            case R.id.rl_btn_wx_pay://微信支付
                startWxPay();
                break;

            case R.id.tv_contact_qq://联系客服QQ
                AppUtils.openDefaultQQChat(activity);
                break;
        }
    }

    /**
     * 开始微信登录
     */
    private void startWxLogin() {
        // The network check comes before the loading dialog so no dialog is left open when
        // offline.
        if(!NetworkUtil.isNetworkAvailable(activity)){
            showLongToast("网络未连接，登录需要连接网络");
            return;
        }
        ((BaseActivity) activity).showLoadingDialog();

        WXLoginManager.getInstance().login(activity, new LoginCallback() {
            // Left empty because the dialog is closed and the view refreshed only once the bind
            // step succeeds or the login fails.
            @Override
            public void onLoginSuccess(WXUserModel wxUser) {
            }

            @Override
            public void onBindSuccess(UserInfo userInfo) {
                ((BaseActivity) activity).disMissLoadingDialog();
                refreshUserInfo();
            }

            @Override
            public void onFailed(LoginFailModel model) {
                ((BaseActivity) activity).disMissLoadingDialog();
                // Example: with an empty serverCode the second line shows failType, otherwise
                // serverCode.
                String showMsg = model.myMsg+"\n"+(TextUtils.isEmpty(model.serverCode)?model.failType:model.serverCode);
                ToastUtil.showToast(activity,showMsg);
                //刷新用户信息
                refreshUserInfo();

            }
        });


    }

    /**
     * 刷新绑定信息
     */
    private void refreshUserInfo(){
        // Reads the cached user, which must be non-null because its fields are used without a
        // check.
        UserInfo user = UserManager.getUserInfo();
        if(!TextUtils.isEmpty(user.getHeadImgUrl())) {
            ImageLoader.getInstance().displayImage(user.getHeadImgUrl(), ivUserHead, DisplayOptions.createOptions(true,true));
        }else{
            ivUserHead.setImageResource(R.drawable.icon_head_unlogin);
        }
        tvUserName.setText(user.getName());
        // The bind button is hidden as soon as an openid exists, matching the check that guards
        // payment.
        btnbindwx.setVisibility(UserManager.hasWeiXinOpenId() ? View.GONE :View.VISIBLE);
        refreshVipStatus();
    }

    /**
     * 选择微信支付
     */
    private void startWxPay() {
        // Checks run in order: network, binding, a usable openid, loaded goods; each failure shows
        // a toast and stops before any server call.
        if(!NetworkUtil.isNetworkAvailable(activity)){
            showLongToast("网络未连接，请链接网络后尝试");
            return;
        }
        if(!UserManager.hasWeiXinOpenId()){
            showLongToast("您还没绑定微信，请先绑定微信");
            return;
        }
        String openid = UserManager.getUserInfo().getWeiXinOpenID();
        // An empty openid or WXLoginManager.DEFAULT_OPENID cannot be used for payment, so the user
        // is told to log in again and the view is redrawn.
        if(TextUtils.isEmpty(openid) || openid.equals(WXLoginManager.DEFAULT_OPENID)){
            showLongToast("微信账号获取异常，请重新登录后再支付");
            refreshUserInfo();
            return;
        }
        if(vipGoods == null || vipGoods.size() == 0){
            showLongToast("会员订单列表获取失败，请退出检查网络后重新进入该页面尝试");
            return;
        }
        // currentSelect starts at 0 and selectPlace sets it, so the first good is paid when no
        // card was tapped.
        int goodId = vipGoods.get(currentSelect).getId();
        showLoadingDialog();
        ServerUtil.getVipPrePay(goodId, new RequestCallback<WxPrePay>() {
            @Override
            public void onSuccess(WxPrePay wxPrePay) {
                disMissLoadingDialog();
                // A successful request may still carry no body, which is treated as a prepay
                // failure.
                if(wxPrePay == null){
                    showLongToast("预支付信息获取失败");
                    return;
                }
                launchWxPay(wxPrePay);
            }

            @Override
            public void onFailed(String serverCode, String errorMsg) {
                disMissLoadingDialog();
                showLongToast("预支付失败，错误信息："+errorMsg);
            }
        });

    }

    /**
     * 启动微信支付
     */
    private void launchWxPay(WxPrePay wxPrePay) {
        // The prepay callback already dismissed its dialog, so a new one is shown for the payment
        // step and dismissed in each of the three outcomes.
        showLoadingDialog();
        WXPayManager.getInstance().pay(wxPrePay, new WXPayManager.PayCallback() {
            @Override
            public void onSuccess() {
                // The VIP icon is shown at once, and the title waits for the refetched user data.
                disMissLoadingDialog();
                showLongToast("支付成功");
                //更新vip状态
                ivVip.setVisibility(View.VISIBLE);
                //再次获取用户信息，重新更新VIP时间
                refreshUserAfterPay();

            }

            @Override
            public void onError(String reason) {
                disMissLoadingDialog();
                showLongToast("支付失败："+reason);

            }

            @Override
            public void onCancel() {
                disMissLoadingDialog();
                showLongToast("支付取消");

            }
        });
    }

    /**
     * 支付完成后刷新用户数据
     */
    private void refreshUserAfterPay(){

        // Fetches the user by the cached openid and saves it so VipStatus can read the new expiry.
        // Only the VIP title and icon are redrawn; on failure the cache and the already-shown icon
        // stay as they are.
        ServerUtil.getUserByWxOpenId(UserManager.getUserInfo().getWeiXinOpenID(), new RequestCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //获取成功更新本地缓存中的数据
                UserManager.saveUserInfo(userInfo);
                refreshVipStatus();
            }

            @Override
            public void onFailed(String serverCode, String errorMsg) {

            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vip_pay;
    }
}
