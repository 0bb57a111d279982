/*
 * A plain mutable holder: each of the four package-visible string fields has its own setter.
 * Callers read the fields directly, as the test does with Hasil.
 */
package com.zenrino.responsys;

/**
 * Holder for one preference as getPreference(Callback) copies it: its value (Hasil), key, label
 * and type (Tipe).
 */
public class Preferences {

    String Hasil;
    String Key;
    String Label;
    String Tipe;

    public void setHasil(String hasil) {
        Hasil = hasil;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public void setTipe(String tipe) {
        Tipe = tipe;
    }
}
