package com.common.entity;

import java.io.Serializable;

/**
 * One notice-mail slot of the account: the address (empty when the slot is free), the slot's key
 * (object, "Relation_mail1" … "Relation_mail5") and the slot's type as the server gives it.
 */
public class EmailInfo implements Serializable {
    public String email;
    public String object;
    public String type;
}
