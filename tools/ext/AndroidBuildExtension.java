// Maven core extension of this project's build (see README): lets Maven resolve Android libraries (AARs).
// Loaded by -Dmaven.ext.class.path (.mvn/maven.config); compiled by tools/mvn from this file alone.
package android.build;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.inject.Named;
import javax.inject.Singleton;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.*;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.repository.WorkspaceReader;
import org.eclipse.aether.repository.WorkspaceRepository;
import org.eclipse.aether.util.graph.transformer.*;
import org.eclipse.aether.util.repository.ChainedWorkspaceReader;

/** Sets the session's workspace reader, dependency manager and graph transformers for AARs. */
@Named("android-build")
@Singleton
public class AndroidBuildExtension extends AbstractMavenLifecycleParticipant {
    /**
     * The group id that ClassDirs answers for and that AarTyper leaves alone.
     */
    static final String GROUP = "android.build";

    @Override
    public void afterSessionStart(MavenSession session) {
        // The cast expects the repository session to be the default mutable implementation; the
        // setters below change it for the whole build.
        DefaultRepositorySystemSession rs = (DefaultRepositorySystemSession) session.getRepositorySession();
        File base = new File(session.getRequest().getBaseDirectory(), "target/android");
        // ClassDirs is asked first; it returns null for artifacts outside GROUP, which then fall
        // through to the reader that was already set.
        rs.setWorkspaceReader(ChainedWorkspaceReader.newInstance(new ClassDirs(base), rs.getWorkspaceReader()));
        // The root manager starts at depth 0 with no versions; deriveChildManager fills them from
        // the root's dependencyManagement.
        rs.setDependencyManager(new GaManager(0, new HashMap<>()));
        // AarTyper runs first, so ConflictResolver sees each node with the type its POM declares
        // and HighestVersion chooses among those nodes; the refiner then runs on the resolved
        // graph.
        rs.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                new AarTyper(rs),
                new ConflictResolver(new HighestVersion(), new JavaScopeSelector(), new SimpleOptionalitySelector(),
                        new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
        // Records in the user properties that the extension is active, for the build to read.
        session.getUserProperties().setProperty("android.build.extension", "true");
    }

    /** android.build:NAME:1 is the class folder target/android/NAME, filled by tools/AndroidBuild.java. */
    static final class ClassDirs implements WorkspaceReader {
        private final File base;
        private final WorkspaceRepository repo = new WorkspaceRepository("android-build");

        ClassDirs(File base) { this.base = base; }

        public WorkspaceRepository getRepository() { return repo; }

        /**
         * An artifact android.build:NAME:1 of type pom resolves to a minimal POM written as
         * target/android/NAME.pom. Any other type resolves to the folder target/android/NAME,
         * created empty if AndroidBuild has not filled it yet; e.g. android.build:aar-classes:1 is
         * the folder that unpackClasses fills.
         */
        public File findArtifact(Artifact a) {
            if (!GROUP.equals(a.getGroupId())) return null;
            // mkdirs lets the POM be written before the build has created target/android.
            base.mkdirs();
            if ("pom".equals(a.getExtension())) {
                File pom = new File(base, a.getArtifactId() + ".pom");
                try {
                    Files.write(pom.toPath(), ("<project><modelVersion>4.0.0</modelVersion><groupId>" + GROUP
                            + "</groupId><artifactId>" + a.getArtifactId() + "</artifactId><version>" + a.getVersion()
                            + "</version></project>").getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // A failed write stops resolution instead of returning a POM file that does
                    // not exist.
                    throw new IllegalStateException(e);
                }
                return pom;
            }
            File dir = new File(base, a.getArtifactId());
            dir.mkdirs();
            return dir;
        }

        /**
         * Every artifact in GROUP has version 1 and no other; artifacts outside it report no
         * versions and are left to the next reader.
         */
        public List<String> findVersions(Artifact a) {
            return GROUP.equals(a.getGroupId()) ? Collections.singletonList("1") : Collections.emptyList();
        }
    }

    /** The root's dependencyManagement, matched on groupId:artifactId whatever the type (jar or aar). */
    static final class GaManager implements DependencyManager {
        /**
         * depth counts derivations from the root manager: 0 is the root, 1 manages the direct
         * dependencies, and 2 or more manages the transitive ones.
         */
        private final int depth;
        private final Map<String, String> versions;

        GaManager(int depth, Map<String, String> versions) {
            this.depth = depth;
            this.versions = versions;
        }

        public DependencyManager deriveChildManager(DependencyCollectionContext context) {
            // From depth 2 on the same manager is reused, since the version map no longer changes.
            if (depth >= 2) return this;
            Map<String, String> v = new HashMap<>(versions);
            if (depth == 0) {
                // Only the root context's managed dependencies are read, keyed by group and
                // artifact. putIfAbsent keeps the first entry when one key is managed twice, e.g.
                // once as jar and once as aar.
                for (Dependency d : context.getManagedDependencies()) {
                    v.putIfAbsent(key(d.getArtifact()), d.getArtifact().getVersion());
                }
            }
            return new GaManager(depth + 1, v);
        }

        public DependencyManagement manageDependency(Dependency dependency) {
            // Neither the root nor the direct dependencies (depth 1) are managed; only transitive
            // dependencies are.
            if (depth < 2) return null;
            String v = versions.get(key(dependency.getArtifact()));
            // Nothing is managed when the key is unmanaged or the version already matches. E.g. a
            // root managing androidx.core:core at 1.12.0 turns a transitive 1.9.0 into 1.12.0;
            // only the version is set.
            if (v == null || v.equals(dependency.getArtifact().getVersion())) return null;
            DependencyManagement m = new DependencyManagement();
            m.setVersion(v);
            return m;
        }

        static String key(Artifact a) { return a.getGroupId() + ':' + a.getArtifactId(); }

        @Override
        public boolean equals(Object o) {
            // Equality on depth and map lets managers built from the same data compare equal
            // wherever managers are compared.
            return o instanceof GaManager && ((GaManager) o).depth == depth && ((GaManager) o).versions.equals(versions);
        }

        @Override
        public int hashCode() { return Objects.hash(depth, versions); }
    }

    /** Gives each node the type its POM's packaging says (aar, pom), before conflicts are resolved. */
    static final class AarTyper implements DependencyGraphTransformer {
        private static final Pattern PACKAGING = Pattern.compile("<packaging>\\s*([\\w.-]+)\\s*</packaging>");
        private final RepositorySystemSession session;
        /**
         * Packaging per group:artifact:version, cached for the life of this transformer, so each
         * POM is read once.
         */
        private final Map<String, String> packagings = new HashMap<>();

        AarTyper(RepositorySystemSession session) { this.session = session; }

        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context)
                throws RepositoryException {
            // An identity set visits each node once, even when the graph shares nodes or has
            // cycles.
            visit(node, Collections.newSetFromMap(new IdentityHashMap<>()));
            return node;
        }

        private void visit(DependencyNode node, Set<DependencyNode> seen) {
            if (!seen.add(node)) return;
            Artifact a = node.getArtifact();
            // Only plain jar nodes below the root that are not in GROUP are checked; classified
            // artifacts and the root are left as they are.
            if (a != null && node.getDependency() != null && "jar".equals(a.getExtension()) && a.getClassifier().isEmpty()
                    && !GROUP.equals(a.getGroupId())) {
                String p = packaging(a);
                // A POM declaring aar or pom packaging turns the node into an artifact of that
                // extension and type, marked as off the build path and not bundling its
                // dependencies. It has no file, so it is resolved again as that type; any other
                // packaging keeps the jar.
                if ("aar".equals(p) || "pom".equals(p)) {
                    Map<String, String> props = new HashMap<>(a.getProperties());
                    props.put(ArtifactProperties.TYPE, p);
                    props.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "false");
                    props.put(ArtifactProperties.INCLUDES_DEPENDENCIES, "false");
                    node.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", p, a.getVersion(), props,
                            (File) null));
                }
            }
            for (DependencyNode child : node.getChildren()) visit(child, seen);
        }

        private String packaging(Artifact a) {
            String k = a.getGroupId() + ':' + a.getArtifactId() + ':' + a.getVersion();
            return packagings.computeIfAbsent(k, x -> {
                Artifact pom = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion());
                // The POM is read from its local repository path; a file that is missing or
                // unreadable, or that has no packaging element, counts as jar.
                File f = new File(session.getLocalRepository().getBasedir(),
                        session.getLocalRepositoryManager().getPathForLocalArtifact(pom));
                try {
                    Matcher m = PACKAGING.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                    return m.find() ? m.group(1) : "jar";
                } catch (IOException e) {
                    return "jar";
                }
            });
        }
    }

    /** Highest version wins (AndroidX aligns its modules upwards); nearer wins a tie. */
    static final class HighestVersion extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) {
            // The first item starts as the winner.
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                if (winner == null) {
                    winner = item;
                    continue;
                }
                int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                // A strictly higher version wins; at equal versions the smaller depth wins, and a
                // full tie keeps the earlier item. E.g. 1.9.0 at depth 2 against 1.12.0 at depth 4
                // gives 1.12.0, since versions compare numerically.
                if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) winner = item;
            }
            context.setWinner(winner);
        }
    }
}
