// Stand-in for the cloud OCR SDK's com.baidu.ocr.sdk.model.Word (a cloud service this project
// cannot have): one recognized text.
package com.baidu.ocr.sdk.model;

public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
