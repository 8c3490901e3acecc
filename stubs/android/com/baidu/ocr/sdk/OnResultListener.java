// Stand-in for the cloud OCR SDK's com.baidu.ocr.sdk.OnResultListener (a cloud service this
// project cannot have).
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
