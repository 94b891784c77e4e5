package com.solvero.exejia.urlscheme;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * SchemeHelper中URLScheme确定好目的页，之后使用activity进行跳转
 */
public interface SchemeListener {
    /**
     * 获取当前上下文
     */
    Context getCurrentContext();
    /**
     * 用intent跳转
     */
    void jump(Intent intent);
    /**
     * 切换到指定位置的fragment
     */
    Fragment toFragment(int index);

    /**
     * 导航栏中跳转
     */
    void navigation(int index);
}
