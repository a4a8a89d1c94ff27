/*
 * Contract for queries that return a Long count, sum, maximum or minimum over list arguments, some
 * keyed by a name, map keys or a starting Long.
 */
package app.query;

import java.util.List;
import java.util.Map;

public interface Aggregator {
    Long countByName(String str, List list);

    Long countByMapKeys(Map map, List list);

    Long sumValues(List list, List list2);

    Long sumNames(String str, List list);

    Long maxOf(Long l, List list);

    Long minOf(Long l, List list);

    Long sumLists(List list, List list2);
}
