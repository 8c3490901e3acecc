// Stand-in for the cloud OCR SDK's com.baidu.ocr.sdk.exception.OCRError (a cloud service this
// project cannot have).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
