/*
 * Orders agreements by the day count that DateTimeUtils.daysToPay returns for each one's
 * dateMainScreen, with the smallest count first.
 */
package ru.priletec.utils;

import java.util.Comparator;

import ru.priletec.utils.data.cdata.Agreement;

public class AgreementComparator implements Comparator<Agreement> {


    public AgreementComparator() {
        super();
    }

    @Override
    public int compare(Agreement agreement1, Agreement agreement2) {
        return Integer.valueOf(DateTimeUtils.daysToPay(agreement1.dateMainScreen)).compareTo(
                Integer.valueOf(DateTimeUtils.daysToPay(agreement2.dateMainScreen)));
    }

}
