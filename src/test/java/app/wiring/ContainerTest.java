package app.wiring;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import source.DataSource;

public class ContainerTest {

    @Test
    public void buildsItsStoreFromItsSource() {
        DataSource source = new DataSource() { };
        Container container = new Container(source);
        assertSame(source, container.source);
        assertSame(source, container.store.source);
    }
}
