/*
 * Holds the privacy policy and user agreement texts as static strings and records two boolean
 * preferences: whether the user agreed and whether the consent dialog has been shown. Before
 * display, texts go through a substitution step that puts the app's name resource in place of
 * "&appName" and a full-width space in place of "&space". If no application context exists, a
 * hard-coded fallback name is used instead. buildPolicyLinks runs that substitution on the privacy
 * text and then makes each http/https run clickable. Every member is static, so callers share the
 * same fields and the same preference keys.
 */
package com.elnedex.superclass.function.privacy;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.brinotia.base.config.ChannelManager;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.exp.AppPrefs;

/**
 * Static-only holder: callers read the public text fields directly or go through the helpers. The
 * text fields are non-final, so a reassignment would change what every helper returns.
 */
public class PrivacyPolicy {

    /***
     * 标题
     */
    public static final String privacyTitle = "隐私政策";

    /**
     * Title shown alongside userAgreementText, just as privacyTitle pairs with privacyPolicyText.
     */
    public static final String userAgreementTitle = "用户协议";

    /**
     * 弹出隐私政策提示的记录KEY
     */
    public static final String privacyDialogShowedKey = "is_privacy_dialog_showed";

    /***
     * 是否同意
     */
    public static final String agreePrivacyKey = "is_agree_privacy";

    /***
     * 隐私政策
     */
    public static String privacyPolicyText = "隐私政策\n" +
            "发布日期：" + "2019年4月19日" + "\n" +
            "生效日期：" + "2019年4月19日" + "\n" +
            "更新日期：" + "2021年11月1日" + "\n\n"
            + "    " + "欢迎您使用这题超纲(以下简称“本app”)，本app尊重并保护所有使用服务用户的个人隐私权。为了给您提供更优质的服务，本app会按照本隐私权政策的规定使用和披露您的个人信息。但本app将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本app不会将这些信息对外披露或向第三方提供。本app会不时更新本隐私权政策。您在同意本app服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本app服务使用协议不可分割的一部分。\n\n" +
            "1、我们如何搜集和使用您的信息\n\n" +
            "为给您带来更好的产品和服务体验，我们在持续努力改进我们的技术，随之我们可能会不时推出新的或优化后的功能（包括集成第三方工具），可能需要收集、使用新的个人信息或变更个人信息使用目的或方式。对此，我们将通过更新本政策、弹窗、页面提示等方式另行向您说明对应信息的收集目的、范围及使用方式，并为您提供自主选择同意的方式，且在征得您明示同意后收集、使用。\n\n" +
            "1.1 我们的产品和服务需要使用的信息\n\n" +
            "(1) 电话权限：我们的产品无需注册、因此我们可能收集您的设备Mac地址、唯一设备识别码(IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息)、BSSID、SSID、硬件设备序列号、IP地址、加速度传感器用于生成唯一标识符，作为您的默认账号。\n\n" +
            "(2) 读写存储权限：当您在使用过程中，我们会将题目内容和题目对应的图片等信息在您的存储设备中，以便您能在离线状态下使用，并节省下载流量。\n\n" +
            "(3) 悬浮窗权限：在您使用监督学习功能的时候，我们需要保证监督学习页面覆盖整个屏幕，以保证您使用不了其他app，使用到了悬浮窗权限来实现这个功能。\n\n" +
            "(4) 软件安装列表权限: 我们需要通过读取软件安装列表来判断是否安装微信，以便用于微信登录和微信分享，但是我们谨慎使用该权限，并且读取到的列表只会在本地使用，不会上传到其他任何地方。\n\n" +
            "(5) 网络信息(IP地址)：我们app有网络请求，需要访问网络信息WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、MAC、运营商），访问网络使用的http网络协议需要获取IP地址来组成报文，目的用于实现网络请求功能\n\n" +
            "(6) 获取运行中进程信息：目的：用以检测本app是否程序被置于后台，以便关闭部分功能给用户节省手机内存。方式：通过GET_TASKS来获取运行中的进程信息，范围：应用运行列表、运行中的进程信息\n\n" +
            "(7) 定位权限：我们需要通过获取定位权限来为您分配就近的服务器以便为您提供更快速的网络服务。\n\n" +
            "1.2 第三方SDK类服务商\n\n" +
            "(1) 友盟+SDK（公司名称：北京锐讯灵通科技有限公司）：我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）、硬件设备序列号、IP地址、以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力；还会通过进程(com.efs)来获取应用运行列表、运行中的进程信息判断程序运行情况；另外友盟分享还会获取安装列表来判断是否安装了QQ以及微信。\n\n" +
            "(2) Retrofit+OkHttp（公司名称：Square）：我们的产品使用了Retrofit+OkHttp相关SDK用于网络连接，需要访问您的存储信息，网络设置、Mac地址用于网络通信及反作弊，访问网络信息WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、MAC、运营商）目的用于实现请求网络数据 。 \n\n" +
            "(3) Glide（公司名称：Bump Technologies）：我们的产品集成了Glide相关SDK，需要访问您的存储信息用于图片的加载和缓存。\n\n" +
            "(4) 微信（公司名称：腾讯）：我们的产品集成了微信分享、登录，需要收集您的网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度），以根据您的指令实现内容分享、登录授权的功能，还会获取安装列表，来判断是否安装了微信。\n\n" +
            "(5) 腾讯开放平台/QQ（com.tencent.* 公司名称：腾讯）：我们的产品集成了QQ分享，需要收集您的网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度），以根据您的指令实现内容分享到QQ客户端，还会获取安装列表，来判断是否安装了QQ。\n\n" +
            "(6) Crasheye（公司名称：成都西山居世游科技有限公司）：我们的产品集成了Crasheye，用于对APP的错误日志搜集，需要使用您的网络、存储权限以及读取日志内容。(XSJRPG)程序需要获取运行中的进程判断程序运行情况。\n\n" +
            "(7) 腾讯广告（优量汇，公司名称：腾讯）：我们的产品集成了腾讯广告，需要访问您的设备信息（如：设备品牌、型号、软件系统版本、分辨率、网络信号强度、IP地址、设备语言、传感器信息等基础信息、AndroidID、运营商、BSSID、SSID、设备标识符（如IMEI、OAID、IMSI、ICCID、GAID（仅GMS服务）、MEID、设备序列号build_serial，具体字段因软硬件版本不同而存在差异））、网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、Mac、运营商）、并使用网络、存储，读取软件安装列表，用于广告的加载和展示。\n\n" +
            "(8) 穿山甲广告（字节跳动，公司名称：今日头条科技）：我们的产品集成了穿山甲广告，需要访问您的设备信息（如：设备品牌、型号、软件系统版本、分辨率、网络信号强度、IP地址、设备语言、传感器信息等基础信息、AndroidID、运营商、BSSID、SSID、设备标识符（如IMEI、OAID、IMSI、ICCID、GAID（仅GMS服务）、MEID、设备序列号build_serial，具体字段因软硬件版本不同而存在差异））、网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、Mac、运营商）、并使用网络、存储，读取软件安装列表、应用运行列表，运营商信息、设备时区，目的用于广告的加载和展示、广告投放效果优化，反作弊检测。\n\n" +
            "(9) 流利说下载FileDownloader(com.liulishuo，公司名称：lingochamp)：用于APP内下载功能实现，需要用到获取运行中的进程列表目的判断程序是否在正常运行中，以便更好的处理下载和更新进度。需要访问您的存储信息，网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度）、IP、Mac地址目的是帮用户实现下载功能。\n\n" +
            "1.3 第三方SDK隐私政策链接\n\n" +
            "(1) 友盟+SDK：https://www.umeng.com/page/policy\n\n" +
            "(2) 微信分享与登录：https://weixin.qq.com/cgi-bin/readtemplate?lang=zh_CN&t=weixin_agreement&s=privacy\n\n" +
            "(3)  腾讯开放平台/QQ：https://wiki.connect.qq.com/qq互联sdk隐私保护声明\n\n" +
            "(4) Crasheye：http://docs-outside.console.testplus.cn/crasheye/privacy.html\n\n" +
            "(5) 腾讯广告（优量汇）：https://qzs.gdtimg.com/union/res/union_cdn/page/dev_rules/ylh_sdk_privacy_statement.html\n\n" +
            "(6) 穿山甲广告：https://www.csjplatform.com/privacy/partner\n\n" +
            "说明：部分第三方sdk（Retrofit+OkHttp、Glide）是全代码开放的，不涉及个人信息的收集，所以没有相关的隐私政策链接。下面附上他们的官方地址：\n" +
            "Retrofit+OkHttp：https://square.github.io/retrofit/\n" +
            "Glide：https://github.com/bumptech/glide\n" +
            "FileDownloader：https://github.com/lingochamp/FileDownloader\n\n"
            + "2 如何使用您的信息\n\n" +
            "(1) 我们会在需要使用到以上相关权限时，向您申请所需权限，得到您的授权后，我们将使用相关权限。\n\n" +
            "(2) 当APP处于后台运行时，本app仍可能会访问您的存储信息等用于关卡、金币等数据的上传。\n\n" +
            "3.个人信息相关\n\n" +
            "(1) 个人信息存储期限：\n" +
            "    a. 在您使用我们app时，我们会一直保留您的个人信息。\n" +
            "    b. 当您成功注销之后（从提出注销申请到完成注销不会超过10个工作日），您的个人信息会从我们服务器删除。\n" +
            "    c. 当您一年不使用我们app，我们会默认您不再使用，也会将您的个人信息会从我们服务器删除。\n" +
            "    \n" +
            "(2) 更正个人信息途径：您也可以联系我们进行修改（联系方式参见“(6) 官方联系渠道”）。\n\n" +
            "(3) 删除个人信息途径：\n" +
            "    a. 直接在app的“设置”页面进行注销。\n" +
            "    b. 必要时您也可以联系我们进行注销（联系方式参见“(6) 官方联系渠道”）。\n" +
            "    c. 当您成功注销之后（从提出注销申请到完成注销不会超过10个工作日），您的个人信息会从我们服务器删除。\n" +
            "    \n" +
            "(4) 投诉举报渠道：您可以直接联系我们进行投诉举报（联系方式参见“(6) 官方联系渠道”），其中投诉处理时间为15个工作日。\n" +
            "    \n" +
            "(5) 撤回同意收集个人信息的途径：如果您不小心同意了收集个人信息，但是又想撤销该授权，本app在“关于我们”页面提供了此操作。\n\n" +
            "(6) 官方联系渠道：\n" +
            "    a. QQ邮箱：contact@mail.example\n" +
            "    b. 联系电话: 13000000000\n\n" +
            "4.信息披露\n\n" +
            "(1)本app不会将您的信息披露给不受信任的第三方。\n\n" +
            "(2)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n\n" +
            "(3)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露；\n\n" +
            "5.信息存储和交换\n\n" +
            "本app收集的有关您的信息和资料将保存在本app及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本app收集信息和资料所在地的境外并在境外被访问、存储和展示。\n\n" +
            "6.信息安全\n\n" +
            "在使用本app网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本app客服，以便本app采取相应措施。\n\n" +
            "7.联系方式\n\n" +
            "如果您对您个人信息有任何疑问，您可以通过以下联系方式联系我们进行申诉。\n" +
            "邮箱：contact@mail.example\n\n" +
            "公司信息\n\n" +
            "公司名称: 示例公司\n" +
            "信息保护负责人联系电话: 13000000000";
    /***
     * 用户协议
     */
    public static String userAgreementText = "    " + "欢迎您使用《&appName》(以下简称“本app”)，请您在使用本app之前，请务必仔细阅读并理解《用户许可使用协议》（以下简称“本协议”）中规定的多项权利和限制。\n\n" +
            "    " + "我们一向尊重并会严格保护用户在使用本app时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。 \n\n" +
            "    " + "本协议（包括本文最后部分的隐私政策）是用户（包括通过各种合法途径获取到本app的自然人、法人或其他组织机构，以下简称“用户”或“您”）与我们之间针对本app相关事项最终的、完整的且排他的协议，并取代、合并之前的当事人之间关于上述事项的讨论和协议。\n\n" +
            "    " + "本协议将对用户使用本app的行为产生法律约束力，您已承诺和保证有权利和能力订立本协议。用户开始使用本app将视为已经接受本协议，请认真阅读并理解本协议中各种条款，包括免除和限制我们的免责条款和对用户的权利限制（未成年人审阅时应由法定监护人陪同），如果您不能接受本协议中的全部条款，请勿开始使用本app。\n\n" +
            "我们如何搜集和使用您的信息：\n" +
            "    " + "为给您带来更好的产品和服务体验，我们在持续努力改进我们的技术，随之我们可能会不时推出新的或优化后的功能（包括集成第三方工具），可能需要收集、使用新的个人信息或变更个人信息使用目的或方式。对此，我们将通过更新本政策、弹窗、页面提示等方式另行向您说明对应信息的收集目的、范围及使用方式，并为您提供自主选择同意的方式，且在征得您明示同意后收集、使用。\n\n" +
            "    " + "1 我们的产品和服务需要使用的信息\n" +
            "    " + "(1) 电话权限：我们的产品无需注册、因此我们可能收集您的设备Mac地址、唯一设备识别码(IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息)、BSSID、SSID、硬件设备序列号、IP地址用于生成唯一标识符，作为您的默认账号。\n" +
            "    " + "(2) 读写存储权限：当您在使用过程中，我们会将题目内容和题目对应的图片等信息在您的存储设备中，以便您能在离线状态下使用，并节省下载流量。\n" +
            "    " + "(3) 悬浮窗权限：在您使用监督学习功能的时候，我们需要保证监督学习页面覆盖整个屏幕，以保证您使用不了其他app，使用到了悬浮窗权限来实现这个功能。\n" +
            "    " + "(4) 软件安装列表权限: 我们需要通过读取软件安装列表来判断是否安装微信，以便用于微信登录和微信分享，但是我们谨慎使用该权限，并且读取到的列表只会在本地使用，不会上传到其他任何地方。\n" +
            "    " + "(5) 网络信息(IP地址)：我们app有网络请求，需要访问网络信息WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、MAC、运营商），访问网络使用的http网络协议需要获取IP地址来组成报文，目的用于实现网络请求功能\n" +
            "    " + "(6) 获取运行中进程信息：目的：用以检测本app是否程序被置于后台，以便关闭部分功能给用户节省手机内存。方式：通过GET_TASKS来获取运行中的进程信息，范围：应用运行列表、运行中的进程信息\n" +
            "    " + "(7) 定位权限：我们需要通过获取定位权限来为您分配就近的服务器以便为您提供更快速的网络服务。\n\n" +

            "    " + "2 第三方SDK类服务商\n\n" +
            "    " + "(1) 友盟+SDK（公司名称：北京锐讯灵通科技有限公司）：我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）、硬件设备序列号、IP地址、以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力；还会通过进程(com.efs)来获取应用运行列表、运行中的进程信息判断程序运行情况；另外友盟分享还会获取安装列表来判断是否安装了QQ以及微信。\n\n" +
            "    " + "(2) Retrofit+OkHttp（公司名称：Square）：我们的产品使用了Retrofit+OkHttp相关SDK用于网络连接，需要访问您的存储信息，网络设置、Mac地址用于网络通信及反作弊，访问网络信息WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、MAC、运营商）目的用于实现请求网络数据 。 \n\n" +
            "    " + "(3) Glide（公司名称：Bump Technologies）：我们的产品集成了Glide相关SDK，需要访问您的存储信息用于图片的加载和缓存。\n\n" +
            "    " + "(4) 微信（公司名称：腾讯）：我们的产品集成了微信分享、登录，需要收集您的网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度），以根据您的指令实现内容分享、登录授权的功能，还会获取安装列表，来判断是否安装了微信。\n\n" +
            "    " + "(5) 腾讯开放平台/QQ（com.tencent.* 公司名称：腾讯）：我们的产品集成了QQ分享，需要收集您的网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度），以根据您的指令实现内容分享到QQ客户端，还会获取安装列表，来判断是否安装了QQ。\n\n" +
            "    " + "(6) Crasheye（公司名称：成都西山居世游科技有限公司）：我们的产品集成了Crasheye，用于对APP的错误日志搜集，需要使用您的网络、存储权限以及读取日志内容。(XSJRPG)程序需要获取运行中的进程判断程序运行情况。\n\n" +
            "    " + "(7) 腾讯广告（优量汇，公司名称：腾讯）：我们的产品集成了腾讯广告，需要访问您的设备信息（如：设备品牌、型号、软件系统版本、分辨率、网络信号强度、IP地址、设备语言、传感器信息等基础信息、AndroidID、运营商、BSSID、SSID、设备标识符（如IMEI、OAID、IMSI、ICCID、GAID（仅GMS服务）、MEID、设备序列号build_serial，具体字段因软硬件版本不同而存在差异））、网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、Mac、运营商）、并使用网络、存储，读取软件安装列表，用于广告的加载和展示。\n\n" +
            "    " + "(8) 穿山甲广告（字节跳动，公司名称：今日头条科技）：我们的产品集成了穿山甲广告，需要访问您的设备信息（如：设备品牌、型号、软件系统版本、分辨率、网络信号强度、IP地址、设备语言、传感器信息等基础信息、AndroidID、运营商、BSSID、SSID、设备标识符（如IMEI、OAID、IMSI、ICCID、GAID（仅GMS服务）、MEID、设备序列号build_serial，具体字段因软硬件版本不同而存在差异））、网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度、IP、Mac、运营商）、并使用网络、存储，读取软件安装列表、应用运行列表，运营商信息、设备时区，目的用于广告的加载和展示、广告投放效果优化，反作弊检测。\n\n" +
            "    " + "(9) 流利说下载FileDownloader(com.liulishuo，公司名称：lingochamp)：用于APP内下载功能实现，需要用到获取运行中的进程列表目的判断程序是否在正常运行中，以便更好的处理下载和更新进度。需要访问您的存储信息，网络信息和WiFi信息（其中包含接入网络的方式、类型和状态、网络质量、网络信号强度）、IP、Mac地址目的是帮用户实现下载功能。\n\n" +

            "    " + "3 我们如何收集您的信息\n\n" +
            "    " + "(1) 我们会在需要使用到以上相关权限时，向您申请所需权限，得到您的授权后，我们将使用相关权限。\n" +
            "    " + "(2) 当APP处于后台运行时，本app仍可能会访问您的存储信息等用于关卡、金币等数据的上传。\n\n" +

            "    " + "4 信息披露\n\n" +
            "    " + "(1)本app不会将您的信息披露给不受信任的第三方。\n" +
            "    " + "(2)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
            "    " + "(3)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露；\n\n" +


            "使用账户:\n" +
            "    " + "您必须承诺和保证：您使用本app的行为必须合法。本app将会依据本协议“修改和终止”的规定保留或终止您的账户。您必须承诺对您的登录信息保密、不被其他人获取与使用，并且对您在本账户下的所有行为负责。您必须将任何有可能触犯法律的、未授权使用或怀疑为未授权使用的行为在第一时间通知本app。本app不对您因未能遵守上述要求而造成的损失承担法律责任。\n\n" +

            "终端用户协议许可:\n" +
            "    " + "依据本协议规定，本app将授予您以下不可转让的、非排他的许可：\n" +
            "    " + "1.使用本app的权利；\n" +
            "    " + "2.在您所有的网络通信设备、计算机设备和移动通信设备上下载、安装、使用本app的权利。\n\n" +

            "限制性条款:\n\n" +
            "    " + "本协议对您的授权将受到以下限制：\n" +
            "    " + "1. 您不得对本app进行任何形式的许可、出售、租赁、转让、发行或其他商业用途；\n" +
            "    " + "2. 除非法律禁止此类限制，否则您不得对本app的任何部分或衍生产品进行修改、翻译、改编、合并、利用、分解、改造或反向编译、反向工程等；\n" +
            "    " + "3. 您不得以创建相同或竞争服务为目的使用本app；\n" +
            "    " + "4. 除非法律明文规定，否则您不得对本app的任何部分以任何形式或方法进行生产、复制、发行、出售、下载或显示等；\n" +
            "    " + "5. 您不得删除或破坏包含在本app中的任何版权声明或其他所有权标记。\n\n" +

            "版本:\n" +
            "    " + "任何本app的更新版本或未来版本、更新或者其他变更将受到本协议约束。\n\n" +

            "遵守法律:\n" +
            "    " + "您同意遵守《中华人民共和国合同法》、《中华人民共和国著作权法》及其实施条例、《全国人民代表大会常务委员会关于维护互联网安全的决定》（“人大安全决定”）、《中华人民共和国保守国家秘密法》、《中华人民共和国电信条例》（“电信条例“）、《中华人民共和国计算机信息系统安全保护条例》、《中华人民共和国计算机信息网络国际联网管理暂行规定》及其实施办法、《计算机信息系统国际联网保密管理规定》、《互联网信息服务管理办法》、《计算机信息网络国际联网安全保护管理办法》、《互联网电子公告服务管理规定》（“电子公告规定”）等相关中国法律法规的任何及所有的规定，并对以任何方式使用您的密码和您的账号使用本服务的任何行为及其结果承担全部责任。如违反《人大安全决定》有可能构成犯罪，被追究刑事责任。《电子公告规定》则有明文规定，上网用户使用电子公告服务系统对所发布的信息负责。《电信条例》也强调，使用电信网络传输信息的内容及其后果由电信用户负责。在任何情况下，如果本网站有理由认为您的任何行为，包括但不限于您的任何言论和其它行为违反或可能违反上述法律和法规的任何规定，本网站可在任何时候不经任何事先通知终止向您提供服务。\n\n" +
            "用户内容:\n" +
            "    1.用户内容是指该用户下载、发布或以其他方式使用本app时产生的所有内容（例如：您的信息、图片、音乐或其他内容）。\n" +
            "    2.您是您的用户内容唯一的责任人，您将承担因您的用户内容披露而导致的您或任何第三方被识别的风险。\n" +
            "    3.您已同意您的用户内容受到权利限制（详见“权利限制”）。\n\n" +

            "权利限制:\n" +
            "    " + "您已同意通过分享或其他方式使用本app中的相关服务，在使用过程中，您将承担因下述行为所造成的风险而产生的全部法律责任：\n" +
            "    1.破坏宪法所确定的基本原则的；\n" +
            "    2.危害国家安全、泄露国家秘密、颠覆国家政权、破坏国家统一的；\n" +
            "    3.损害国家荣誉和利益的；\n" +
            "    4.煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
            "    5.破坏国家宗教政策，宣扬邪教和封建迷信的；\n" +
            "    6.散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
            "    7.侮辱或者诽谤他人，侵害他人合法权益的；\n" +
            "    8.含有法律、行政法规禁止的其他内容的。\n\n" +

            "    " + "您已经同意不在本app从事下列行为：\n" +
            "    1.发布或分享电脑病毒、蠕虫、恶意代码、故意破坏或改变计算机系统或数据的软件；\n" +
            "    2.未授权的情况下，收集其他用户的信息或数据，例如电子邮箱地址等；\n" +
            "    3.用自动化的方式恶意使用本app，给服务器造成过度的负担或以其他方式干扰或损害网站服务器和网络链接；\n" +
            "    4.在未授权的情况下，尝试访问本app的服务器数据或通信数据；\n" +
            "    5.干扰、破坏本app其他用户的使用。\n\n" +


            "修改和终止\n\n" +
            "修改:\n" +
            "    " + "本协议容许变更。如果本协议有任何实质性变更，我们将通过电子邮件来通知您。变更通知之后，继续使用本app则为您已知晓此类变更并同意条款约束；\n" +
            "    1、我们保留在任何时候无需通知而修改、保留或关闭本app任何服务之权利；\n" +
            "    2、您已同意我们无需因修改、保留或关闭本app任何服务之权利；\n" +
            "    3、您已同意我们无需因修改、保留或关闭本app任何服务的行为对您或第三方承担责任。\n\n" +

            "终止:\n" +
            "    " + "本协议自您接受之日起生效，在您使用本app的过程中持续有效，直至依据本协议终止；尽管有上述规定，如果您使用本app的时间早于您接受本协议的时间，您在此知晓并同意本协议于您接受本协议的时间，您在此知晓并同意本协议于您第一次使用本app时生效，除非依据本协议提前终止；我们可能会依据法律的规定，保留您使用本app或者本账户的权利；无论是否通知，我们将在任何时间以任何原因终止本协议，包括出于善意相信您违反了我们可接受使用政策或本协议的其他规定；不受前款规定所限，如果用户侵犯第三人的版权且我们接到版权所有人或版权所有人的合法代理人的通知后，我们保留终止本协议的权利；" +
            "一旦本协议终止，您使用本app的权利即告终止。您应当知晓您的产品终止意味着您的用户内容将从我们的活动数据库中删除。我们不因终止本协议对您承担任何责任，包括终止您的用户账户和删除您的用户内容。\n\n" +

            "第三方:\n" +
            "    " + "您已知晓或同意我们的部分服务时基于第三方的技术支持获得；您已知晓本协议是您在与我们之前签订，而非您与上述第三方之间签订。我们是基于本app所产生的内容、维护、支持服务、保证和由此产生的诉讼等事项的唯一责任人。您已同意遵守且授权给本app限制您有条件地使用本app的服务。\n\n" +

            "第三方信息和服务:\n" +
            "    1.本app包含了第三方的部分信息和服务。我们不控制且不对第三方的信息和服务负责；\n" +
            "    2.我们仅为您使用方便的目的或为承诺和保证第三方的需要而提供此类信息和服务；\n" +
            "    3.用户需对使用第三方信息和服务产生的风险承担法律责任；\n" +
            "    4.当用户访问第三方信息和服务时，适用第三方的条款和政策。\n\n" +


            "赔偿:\n" +
            "    " + "您已同意无害地使用本app，避免因下述行为或相关行为遭受来第三方的任何投诉、诉讼、损失、损害、责任、成本和费用（包括律师费）：\n" +
            "    1.用户使用本app的行为；\n" +
            "    2.用户的用户内容；\n" +
            "    3.用户违反本协议的行为。\n\n" +

            "我们保留专属抗辩权和请求赔偿的权利\n" +
            "    " + "您已同意，除非获得我们书面同意，您不得在您与我们共同对第三方提起的诉讼中单方和解。我们将尽合理努力将此类诉讼、诉讼行为或进程通知您。在任何情况下，本app都不对您或任何第三方因本协议产生的任何间接性、后果性、惩罚性的、偶然的、特殊或惩罚性的损害赔偿承担责任。访问、使用本app所产生的损坏计算机系统或移动通讯设备数据的风险将由您个人承担。\n\n" +

            "适用法律:\n" +
            "    " + "本协议适用中华人民共和国法律；如果双方发生纠纷，应本着友好的圆柱协商解决；如协商不成，应向所在地的法院提起诉讼。\n\n" +

            "独立性:\n" +
            "    " + "本协议中的某些条款因故无法适用，则本协议的其他条款继续适用且无法适用的条款将会被修改，以便其能够依法适用。\n\n" +

            "完整性:\n" +
            "    " + "本协议（包括隐私政策）是您和本app之间关于本app相关事项的最终的、完整的、排他的协议，且取代和合并之前当事人关于此类事项（包括之前的最终用户许可、服务条款和隐私政策）的讨论和协议；每部分的题目只为阅读之便而无任何法律或合同义务；除非我们书面同意，您不得转让本协议所规定的权利义务。任何违反上述规定企图转让的行为均无效。"
            ;


    /**
     * 判断隐私政策是否已同意过
     */
    public static boolean isAgree() {
        // Missing preference reads as false, so a fresh install counts as not agreed until
        // setAgree(true) runs.
        boolean isAgree = AppPrefs.getBooleanPrefDefault(agreePrivacyKey, false);
        LogUtil.debug("PrivacyUtil isAgree " + isAgree);
        return isAgree;
    }

    /**
     * 保存是否同意隐私政策
     */
    public static void setAgree(boolean value) {
        // Persists consent under the same key isAgree reads, so a later isAgree call returns this
        // value.
        AppPrefs.savePref(MyApplication.getAppContext(), agreePrivacyKey, value);
        // Copies the consent into ChannelManager's shared isInited flag. Withdrawing consent with
        // false therefore clears that flag in the same call as the preference.
        ChannelManager.getInstance().isInited = value;
    }

    /**
     * 隐私政策弹窗是否已展示过
     */
    public static boolean isPrivacyDialogShowed() {
        // Defaults to false, so the dialog counts as not yet shown until markPrivacyDialogShown
        // has stored true.
        boolean isShowed = AppPrefs.getBooleanPrefDefault(privacyDialogShowedKey, false);
        LogUtil.debug("PrivacyUtil isShowed " + isShowed);
        return isShowed;
    }

    /**
     * 记录隐私政策弹窗已展示
     */
    public static void markPrivacyDialogShown() {
        // Only ever writes true; nothing in this class resets the shown flag.
        AppPrefs.savePref(MyApplication.getAppContext(), privacyDialogShowedKey, true);
    }

    /**
     * 获取欢迎语
     */
    public static String getWelcomeText() {
        // Template starts with two full-width spaces as a first-line indent and uses the
        // "&appName" placeholder twice, so both occurrences get the name.
        String text = "　　" + "欢迎您使用&appName，我们非常重视您的个人信息和隐私保护。您在使用&appName之前请仔细阅读《隐私政策》和《用户协议》，并充分理解条款内容，我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
        // replaceAll swaps every match, not just the first. The name comes from the app_name
        // string resource when an application context exists, otherwise from the hard-coded
        // fallback.
        text = text.replaceAll("&appName",MyApplication.getAppContext() == null? "这题超纲" :
                MyApplication.getAppContext().getResources().getString(R.string.app_name));
        // The welcome template holds no "&space" token, so this step leaves it unchanged; it keeps
        // the same substitution order as replaceAppName.
        text = text.replaceAll("&space", "　");
        return text;
    }

    /**
     * 按appname填充内容
     */
    public static String replaceAppName(String preText) {
        // Same two-step substitution as getWelcomeText, applied to caller-supplied text. preText
        // must be non-null, since replaceAll is called on it directly.
        String text = preText.replaceAll("&appName",MyApplication.getAppContext() == null? "这题超纲" :
                MyApplication.getAppContext().getResources().getString(R.string.app_name));
        text = text.replaceAll("&space", "　");
        return text;
    }

    /***
     * 构造链接
     */
    public static SpannableString buildPolicyLinks() {
        // Placeholders are substituted before the SpannableString is built, so span offsets are
        // measured on the final text the user sees.
        String content = privacyPolicyText;
        content = replaceAppName(content);

        // The spannable copies the substituted string. Offsets in content and spannableString stay
        // aligned because content is not changed after this point.
        SpannableString spannableString = new SpannableString(content);
        // start is the absolute offset in content where the next search begins; it only moves
        // forward past each link found.
        int start = 0;
        try {
            // Ends when no link remains, when start reaches the end, or when the text is empty.
            while (!TextUtils.isEmpty(content) && start < content.length()) {
                // Searching a suffix gives indices relative to start, which is why every span
                // offset below adds start back.
                String subContent = content.substring(start, content.length());
                int http = subContent.indexOf("http://");
                int https = subContent.indexOf("https://");
                if (http < 0 && https < 0) {
                    //两条链接都找不到
                    break;
                }

                // Picks whichever kind of link appears first. When one search returned -1, the
                // other index is used; otherwise the smaller one. Taking the earliest keeps start
                // moving forward so no link is skipped.
                int startIndex = (http < 0 ? https : (https < 0 ? http : Math.min(http, https)));
                // A link runs up to the next newline. Each link in privacyPolicyText is followed
                // by "\n", so endIndex is the link's length.
                int endIndex = subContent.substring(startIndex).indexOf("\n");
                String link = subContent.substring(startIndex,startIndex + endIndex);

                URLSpan urlSpan = new URLSpan(link);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the link.
                // The span range uses absolute offsets: start plus the relative index.
                spannableString.setSpan(urlSpan, start + startIndex, start+startIndex+link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start+startIndex+link.length();
            }
        } catch (Exception e) {
            // Any failure inside the loop, such as a substring out of range, is only logged. Spans
            // already set are kept and the partially linked text is still returned.
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Returns the user agreement with "&appName" and "&space" replaced; the stored field keeps its
     * placeholders.
     */
    public static String getUserAgreementContent() {
        String preContent = userAgreementText;
        return replaceAppName(preContent);
    }


    /**
     * 打印原内容后按appname填充
     */
    public static String formatContent(String preContent) {
        String content = preContent;
        // Resolves the name once up front, whereas replaceAppName looks it up inside the call.
        String appName = MyApplication.getAppContext() == null? "这题超纲" :
                MyApplication.getAppContext().getResources().getString(R.string.app_name);
        // Logs the text before substitution, so the debug output shows the raw placeholders.
        LogUtil.debug("getContent****preContent" + preContent);
        // Same replacements as replaceAppName in the same order, so for the same input both
        // methods give the same result.
        content = content.replaceAll("&appName",appName);
        content = content.replaceAll("&space", "　");
        return content;
    }

}
