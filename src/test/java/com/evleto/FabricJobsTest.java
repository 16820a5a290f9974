package com.evleto;

import org.junit.jupiter.api.BeforeAll;

class FabricJobsTest extends LoaderJobs {
    @BeforeAll
    static void startFabric() throws Exception {
        start("fabric");
    }
}
