// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal): marker an activity implements to choose its design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
