package com.belvaro.app.utils;

public class DimenUtils {

    //converts dips to pixels
    public static int dpToPx(int dp) {
        // Delegates to DIPConvertor, so both give the same pixels for a dp.
        return DIPConvertor.dpToPx(dp);
    }
}
