package com.norvalia.BeansLib;

/**
 * A settlement account of AEPS settlement. AEPSSettlement only declares a list of these and
 * reads no member of it.
 */
public class STACCGESE {
}
