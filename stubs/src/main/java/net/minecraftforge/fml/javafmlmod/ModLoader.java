// Stand-in for Forge's mod loader: finds each mod by its mods.toml, then scans its class files, as Forge does,
// to construct its @Mod class with a new mod event bus and register its @Mod.EventBusSubscriber classes on the
// Forge bus.
package net.minecraftforge.fml.javafmlmod;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoader() {
    }

    /** Loads every mod on the class path; gives each mod's event bus by its mod id. */
    public static Map<String, IEventBus> loadMods() {
        Map<String, IEventBus> modBuses = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                Matcher modId = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
                // Only the first modId in a mods.toml is used; Forge loads every mod the file
                // lists.
                if (!modId.find()) continue;
                IEventBus modBus = new IEventBus.Bus();
                modBuses.put(modId.group(1), modBus);
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(file -> file.toString().endsWith(".class")).sorted().toList()) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                            if (!List.of(MOD, SUBSCRIBER).contains(annotation.desc) || !modId.group(1).equals(annotation.values.get(1))) continue;
                            Class<?> type = Class.forName(node.name.replace('/', '.'));
                            if (annotation.desc.equals(MOD)) {
                                FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
                                type.getConstructor().newInstance();
                                LOGGER.info("Constructed @Mod class {}", type.getName());
                            } else {
                                // Every subscriber goes on the Forge bus; Forge picks the Forge or
                                // mod bus by the annotation and skips classes for other sides.
                                MinecraftForge.EVENT_BUS.register(type);
                                LOGGER.info("Registered {} on the Forge bus", type.getName());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return modBuses;
    }
}
