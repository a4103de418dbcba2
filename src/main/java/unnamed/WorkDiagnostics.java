/*
 * Builds a tab-separated diagnostics table of work specs. After a header row, each spec adds one
 * row with id, worker class, system job id, state name, unique names and tags, costing three
 * blocking database queries per spec.
 */
package unnamed;

import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG = LevelLogger.makeTag("DiagnosticsWrkr");

    public static final String buildDiagnosticsText(
            SizedCacheHolder workNameDao,
            WorkTagQueries tagQueries,
            SystemIdInfoQueries systemIdInfoQueries,
            List softLinkedSpecs
    ) {
        StringBuilder registryText = new StringBuilder(
                "\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t"
        );
        
        // The unchecked cast means an element that is not a WorkSpecRecord throws
        // ClassCastException when the loop reaches it.
        for (WorkSpecRecord spec : (List<WorkSpecRecord>) softLinkedSpecs) {
            GenerationalWorkId generationalId = WorkSpecs.generationalId(spec);
            String workId = spec.id;
            
            SystemIdInfo systemIdInfo = (SystemIdInfo) DatabaseCalls.performBlocking(systemIdInfoQueries.database, true, false,
                    new SystemIdQuery(generationalId.workSpecId, generationalId.generation, 2));
            // Without a SystemIdInfo, jobId is null and StringBuilder.append writes it as "null".
            Integer jobId = systemIdInfo != null ? Integer.valueOf(systemIdInfo.systemId) : null;
            String workName = ListUtils.joinToString((List) DatabaseCalls.performBlocking(workNameDao.database, true, false,
                    new KeyedQuery(workId, 19)), ",", null,null,null, 62);
            String tagText = ListUtils.joinToString((List) DatabaseCalls.performBlocking(tagQueries.database, true, false,
                    new WorkIdQuery(workId, 1)), ",", null,null,null, 62);
            
            // Each row starts with a newline, so the text has no trailing newline; cells are split
            // by a tab and a space, and the row ends with a bare tab.
            registryText.append(
                    StringUtil.builderOf("\n", workId, "\t ")
                            .append(spec.workerClassName).append("\t ").append(jobId).append("\t ")
                            .append(spec.state.name()).append("\t ").append(workName)
                            .append("\t ").append(tagText).append('\t').toString()
            );
        }
        
        return registryText.toString();
    }
}
