/*
 * States a board card takes: ABIERTA when flipped, CERRADA when closed, EMPAREJADA once matched.
 */
package com.Seltanor.Memory;

public enum CardState
{
    ABIERTA, CERRADA, EMPAREJADA
}
