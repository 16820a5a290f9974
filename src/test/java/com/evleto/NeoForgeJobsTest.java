package com.evleto;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeJobsTest extends LoaderJobs {
    @BeforeAll
    static void startNeoForge() throws Exception {
        start("neoforge");
    }
}
