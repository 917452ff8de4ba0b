package cn.valleria.donate;

import cn.valleria.kkcore.app.KKBaseFragment;

/**
 * 赞助页面逻辑实现
 */
public class DonateHomeFragment extends KKBaseFragment {

}
