#!/bin/bash
# Builds the app's resources with Debian's aapt: the R classes of the app and of each AAR,
# and the resource APK that Robolectric reads through com/android/tools/test_config.properties.
# Each AAR's classes.jar is unpacked into target/classes (test-only AARs into target/test-classes),
# so that it is on the classpath.
set -e
framework="$1"
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=()
packages=()
for file in "$target"/aars/*.aar; do
    aar="${file%.aar}"
    if [ ! -d "$aar" ]; then
        mkdir -p "$aar"
        (cd "$aar" && jar xf "../$(basename "$file")")
        if [ -f "$aar/classes.jar" ]; then
            (cd "$target/classes" && jar xf "../../$aar/classes.jar")
            rm -rf "$target/classes/META-INF"
        fi
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # This aapt reads <id name="x"/> in res/values only as <item type="id" name="x"/>.
        find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$aar/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test classpath.
for file in "$target"/test-aars/*.aar; do
    if [ ! -f "$target/aars/$(basename "$file")" ] && [ ! -d "${file%.aar}" ]; then
        mkdir -p "${file%.aar}"
        (cd "${file%.aar}" && jar xf "../$(basename "$file")" classes.jar)
        (cd "$target/test-classes" && jar xf "../../${file%.aar}/classes.jar")
        rm -rf "$target/test-classes/META-INF"
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.qualator.axiom
PROPS
