// Stand-in for Fabric Loader: the config folder under the game folder (the working directory) and the
// entrypoints named in fabric.mod.json.
package net.fabricmc.loader.api;

import host.ModJson;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String name : ModJson.list("entrypoints." + key)) {
			try {
				// Only no-argument constructors; Fabric Loader also accepts Class::field
				// references.
				entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException exception) {
				throw new IllegalStateException("Cannot create entrypoint " + name, exception);
			}
		}
		return entrypoints;
	}
}
