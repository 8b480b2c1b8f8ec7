/*
 * Shows the share screen: after inflating its layout and binding views, it sets the toolbar title
 * and renders a fixed block of company-introduction HTML as styled text in a TextView. The WebView
 * field is filled by the generated binding class when ButterKnife.bind runs, while the TextView is
 * looked up by hand, so both rely on setContentView having run first.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class ShareActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate rather than through a binding annotation, so it
     * stays null until that call runs.
     */
    private TextView guanYu_TextView;

    /**
     * Package-private so ShareActivity_ViewBinding can assign it directly; it is set during
     * ButterKnife.bind and nulled again by the binding's unbind.
     */
    @BindView(R.id.activity_share_web)
    WebView webView;

    // Same company introduction as shown in onCreate; kept as a field but not read
    private final String msg = "<div class=\"rightbox_s\">" +
            "<div class=\"box\">" +
            "<div align=\"center\">位于滨江开发区翠湖园的青禾大厦</div>" +
            "</div>" +
            "<div class=\"aboutright\">" +
            "<p><b>上海青禾支付网络服务发展有限公司</b><br/>　　上海青禾支付网络服务发展有限公司注册资金一亿元人民币（以下简称青禾支付），由青禾远泰企业服务有限公司全资成立。总部设于上海。<br/>青禾支付应人民银行2号令的要求，专营预付卡业务的发行、软件开发、受理。公司主要产品为记名预付卡和不记名预付卡两种产品形态，以技术研发、客户服务、市场开发为主要经营范围，团队成员由青禾远泰相关部门划转入青禾支付的企业编制，全面承接原青禾远泰的预付卡业务，并逐步开发自主知识产权的相关产品。<br/>青禾支付专注预付卡产品的综合解决方案，致力打造中国领先的预付卡服务平台。为企业、个人客户提供高效、准确、便捷的预付卡支付和受理环境，目前可提供7000多家特约商户，让您尽享青禾卡的优质服务。<br/><br/></p>" +
            "<p><b>青禾远泰企业服务有限公司</b><br/>　　成立于2005年3月，由<span style=\"color:#36F;\"><strong>星海创业投资股份有限公司</strong>（<em>国有投资公司</em>）</span>、<span style=\"color:#36F;\"><strong>恒远股份有限公司<strong>（<em>国有控股上市公司</em>）</span>、上海北辰投资有限公司等共同投资成立的一家企业服务公司，注册资金5060万元。公司主要业务为，为储值卡运营服务商提供数据运营管理和资金清算服务，通过员工服务卡体系为企事业单位提供各种员工福利相关的管理、策划、咨询服务及代理服务。<br/><br/></p>" +
            "<div class=\"clear\"></div>" +
            "<h2>关联公司</h2>" +
            "<p><b>上海青禾云卡信息系统科技有限公司</b>成立于1994年，公司注册资金为10920万人民币。公司主要业务包括金融POS机生产销售、多媒体自助终端生产销售、计算机网络工程、金卡工程、电子商务、文档影像管理及计算机软硬件的研究、开发于一身，为金融商业银行和政府部门提供各种系统集成，技术支持和售后服务，同时承担新产品的研制和开发，2001年青禾云卡公司被评为上海市高新技术企业。</p>" +
            "<p><b>青禾汇联信息服务有限公司</b>是青禾科技旗下一家专业为银行卡金融机构和其他发卡机构提供POS专业化服务的全国性的有限责任公司，公司成立于2003年2月，注册资金38042万元人民币，现有员工人数超过1200人，总部设立在上海。</p>" +
            "</div>" +
            "</div>" +
            "</div>" +
            "</div>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the bind and the lookup below, since both search the inflated view
        // tree; without it the required WebView lookup fails and findViewById yields null.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // Sets the centre title on the toolbar obtained through getToolbar.
        getToolbar(this).setCenterText("分享");
        guanYu_TextView=(TextView)findViewById(R.id.GuanYu_TextView);
        // Html.fromHtml converts the markup into a Spanned, so supported tags such as b, strong,
        // em and br become text styling and line breaks in the TextView instead of appearing as
        // literal tags.
        guanYu_TextView.setText(Html.fromHtml("<div class=\"rightbox_s\">" +
                "<div class=\"box\">" +
                "<div align=\"center\">位于滨江开发区翠湖园的青禾大厦</div>" +
                "</div>" +
                "<div class=\"aboutright\">" +
                "<p><b>上海青禾支付网络服务发展有限公司</b><br/>　　上海青禾支付网络服务发展有限公司注册资金一亿元人民币（以下简称青禾支付），由青禾远泰企业服务有限公司全资成立。总部设于上海。<br/>青禾支付应人民银行2号令的要求，专营预付卡业务的发行、软件开发、受理。公司主要产品为记名预付卡和不记名预付卡两种产品形态，以技术研发、客户服务、市场开发为主要经营范围，团队成员由青禾远泰相关部门划转入青禾支付的企业编制，全面承接原青禾远泰的预付卡业务，并逐步开发自主知识产权的相关产品。<br/>青禾支付专注预付卡产品的综合解决方案，致力打造中国领先的预付卡服务平台。为企业、个人客户提供高效、准确、便捷的预付卡支付和受理环境，目前可提供7000多家特约商户，让您尽享青禾卡的优质服务。<br/><br/></p>"+
                "<p><b>青禾远泰企业服务有限公司</b><br/>　　成立于2005年3月，由<span style=\"color:#36F;\"><strong>星海创业投资股份有限公司</strong>（<em>国有投资公司</em>）</span>、<span style=\"color:#36F;\"><strong>恒远股份有限公司<strong>（<em>国有控股上市公司</em>）</span>、上海北辰投资有限公司等共同投资成立的一家企业服务公司，注册资金5060万元。公司主要业务为，为储值卡运营服务商提供数据运营管理和资金清算服务，通过员工服务卡体系为企事业单位提供各种员工福利相关的管理、策划、咨询服务及代理服务。<br/><br/></p>" +
                "<div class=\"clear\"></div>" +
                "<h2>关联公司</h2>" +
                "<p><b>上海青禾云卡信息系统科技有限公司</b>成立于1994年，公司注册资金为10920万人民币。公司主要业务包括金融POS机生产销售、多媒体自助终端生产销售、计算机网络工程、金卡工程、电子商务、文档影像管理及计算机软硬件的研究、开发于一身，为金融商业银行和政府部门提供各种系统集成，技术支持和售后服务，同时承担新产品的研制和开发，2001年青禾云卡公司被评为上海市高新技术企业。</p>"+
                "<p><b>青禾汇联信息服务有限公司</b>是青禾科技旗下一家专业为银行卡金融机构和其他发卡机构提供POS专业化服务的全国性的有限责任公司，公司成立于2003年2月，注册资金38042万元人民币，现有员工人数超过1200人，总部设立在上海。</p>"+
                "</div>"+
                "</div>"+
                "</div>"+
                "</div>"));

    }
}
