package com.jalnovel.tnui.product;

/**
 * The model of the network node a {@link Product} manages (for an optical NE, its shelves and
 * the models of their equipment and services); see {@link Product#getShelfModel()}.
 */
public interface NetworkNodeModel
{
}
