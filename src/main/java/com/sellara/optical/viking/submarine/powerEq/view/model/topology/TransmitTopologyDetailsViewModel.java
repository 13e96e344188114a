package com.sellara.optical.viking.submarine.powerEq.view.model.topology;

/** The transmit end of the selected line: its TID, OTS, LIM and line adjacency. */
public class TransmitTopologyDetailsViewModel extends TopologyDetailsViewModel {
}
