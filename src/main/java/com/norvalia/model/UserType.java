package com.norvalia.model;

/**
 * Who a chat message is from. ChatListAdapter uses the ordinal as the row view type (it has two
 * types), so there are exactly two values.
 */
public enum UserType {
    SELF, OTHER
}
