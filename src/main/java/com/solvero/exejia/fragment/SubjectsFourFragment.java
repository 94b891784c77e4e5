/*
 * Reuses SubjectsOneFragment's behaviour and only swaps in the subject key "kms" and an advert
 * slot chosen by the VIP login result.
 */
package com.solvero.exejia.fragment;

import com.solvero.exejia.util.Util;

public class SubjectsFourFragment extends SubjectsOneFragment {

    @Override
    protected String yuanbeiKemu() {
        // 当前科目的标识
        return "kms";
    }

    @Override
    protected int advertPositionId() {
        // 当前科目的广告位 ID,VIP 登录时使用不同的广告位
        return Util.vipLogin(getContext()) == 1 ? 20 : 5;
    }



}
