package ru.priletec.models.comparator;

import android.text.TextUtils;

import java.util.Comparator;

import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.data.cdata.Agreement;

public class AgreementComparator implements Comparator<Agreement> {
    @Override
    public int compare(Agreement o1, Agreement o2) {
        // An agreement with an empty date sorts after the dated ones.
        if (!TextUtils.isEmpty(o1.realmGet$dateMainScreen()) && !TextUtils.isEmpty(o2.realmGet$dateMainScreen())) {
            // Orders by the integer that daysToPay returns for each date, smallest first.
            return Integer.valueOf(DateTimeUtils.daysToPay(o1.realmGet$dateMainScreen())).
                    compareTo(Integer.valueOf(DateTimeUtils.daysToPay(o2.realmGet$dateMainScreen())));
        } else return Boolean.compare(TextUtils.isEmpty(o1.realmGet$dateMainScreen()), TextUtils.isEmpty(o2.realmGet$dateMainScreen()));
    }
}
