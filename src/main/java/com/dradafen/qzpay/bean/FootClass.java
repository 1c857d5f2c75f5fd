/*
 * Row type for the xUtils database table "foot". The @Column annotations map the private fields to
 * columns id, canorder and data, and access goes through getters and setters.
 */
package com.dradafen.qzpay.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "foot")
public class FootClass {

    /**
     * The id is the primary key with autoGen false, so the caller must set it before saving. Rows
     * sharing an id address the same key.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    /**
     * Stored as an int here, whereas GoodCollect.Good and HotGood hold canorder as a boolean.
     */
    @Column(name = "canorder")
    private int canorder;
    @Column(name = "data")
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCanorder() {
        return canorder;
    }

    public void setCanorder(int canorder) {
        this.canorder = canorder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
