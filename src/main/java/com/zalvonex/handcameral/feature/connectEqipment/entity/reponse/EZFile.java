package com.zalvonex.handcameral.feature.connectEqipment.entity.reponse;

/**
 * One image on the camera's card: its file name and where it is, first the card URL and, once
 * downloaded, the local path.
 */
public class EZFile {
    private String name;
    private String photoURI;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }
}
