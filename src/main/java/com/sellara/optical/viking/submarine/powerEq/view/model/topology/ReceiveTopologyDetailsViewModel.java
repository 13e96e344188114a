package com.sellara.optical.viking.submarine.powerEq.view.model.topology;

/** The receive end of the selected line: the far-end TID and address. */
public class ReceiveTopologyDetailsViewModel extends TopologyDetailsViewModel {
}
