#!/usr/bin/env bash
# Called by the build (pom.xml) after maven-dependency-plugin copied the AARs to target/aar: unpacks
# each one, its classes.jar into target/classes (main) or target/test-classes (test) and its res/
# beside src/main/res, then lets aapt write R.java for the app and the support packages, and the
# resource apk that Robolectric loads.
set -eu
cd "$(dirname "$0")/target"
res=(-S ../src/main/res) packages=()
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in aar/main/*) classes=classes ;; *) classes=test-classes ;; esac
  unzip -qo "$dir/classes.jar" -d "$classes"
  [[ $aar == aar/main/* ]] || continue
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
