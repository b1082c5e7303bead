/*
 * Orders ActivityTransition objects by field c ascending, breaks ties by field d ascending, and
 * returns 0 only when both match. It takes raw Objects, so an argument of another type throws
 * ClassCastException and a null one fails checkNotNull.
 */
package app.activity2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

public final class ActivityTransitionComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ActivityTransition firstTransition = (ActivityTransition)first;
        ActivityTransition secondTransition = (ActivityTransition)second;
        Preconditions.checkNotNull(firstTransition);
        Preconditions.checkNotNull(secondTransition);
        int firstValue = firstTransition.c;
        int secondValue = secondTransition.c;
        if(firstValue != secondValue)
            return firstValue < secondValue?-1:1;
        firstValue = firstTransition.d;
        secondValue = secondTransition.d;
        return firstValue == secondValue?0:(firstValue < secondValue?-1:1);
    }
}
